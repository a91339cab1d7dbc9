#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aars, puts their classes in target/classes,
# makes R with Debian's aapt from the app's and the aars' resources, and tells Robolectric
# where the packaged resources are.
set -e
target=$1; gen=$2; base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$gen"
# The aars that only the tests use (Robolectric's) give their classes to the tests alone.
for aar in "$target"/test-aars/*.aar; do
  if [ ! -f "$target/aars/$(basename "$aar")" ]; then
    unzip -p "$aar" classes.jar > "$target/aar/test.jar"; unzip -qo "$target/aar/test.jar" -d "$target/test-classes"
  fi
done
res=(); pkgs=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes"; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=view.parttimejobbook.ljhee\n' \
  "$target/resources.ap_" "$base/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
