#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class paths
# (androidx.* test AARs on the test class path) and makes R with Debian's aapt.
# Usage: prepare-android.sh <basedir> <framework-res.apk>
set -e
base="$1"; fw="$2"; t="$base/target"
mkdir -p "$t/aars-unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
pkgs=''; res=''
for a in "$t"/aars/*.aar; do
  n=$(basename "$a" .aar); d="$t/aars-unpacked/$n"
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  case "$n" in
    androidx.*) out="$t/test-classes" ;;
    *) out="$t/classes"
       p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
       [ -n "$p" ] && pkgs="$pkgs:$p"
       [ -d "$d/res" ] && res="$res -S $d/res" ;;
  esac
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'
  done
done
cd "$base"
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -M src/main/AndroidManifest.xml \
  -I "$fw" -S src/main/res $res -A src/main/assets -J "$t/generated-sources/r" -F "$t/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
