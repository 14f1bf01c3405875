#!/usr/bin/env bash
# Makes the support library's AARs usable by Maven and Robolectric: their classes go into
# target/classes (the test scope's into target/test-classes), and aapt builds R and the resource
# package from src/main/res and every AAR's res, which Robolectric finds through test_config.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar classes test-classes/com/android/tools generated-sources/r
res=() pkgs=()
for aar in aars/*/*.aar; do
  scope=$(basename "$(dirname "$aar")") dir=aar/$(basename "$aar" .aar) out=classes
  rm -rf "$dir" && unzip -q "$aar" -d "$dir"
  [ "$scope" = test ] && out=test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
  done
  [ "$scope" = test ] && continue
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
