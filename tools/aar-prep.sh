#!/bin/bash
# Run by exec-maven-plugin in generate-sources:  aar-prep.sh <basedir> <build dir>
# Needs Debian packages: aapt android-framework-res unzip
#  - AAR classes (classes.jar + libs/*.jar): main AARs -> target/classes, test-only AARs -> target/test-classes
#  - aapt: R.java for the app and for every main AAR package + binary resources apk
#  - com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; OUT=$2
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$OUT/generated-sources/r
ANDROID=$OUT/android
RES_APK=$ANDROID/resources.ap_
CFG=$OUT/generated-test-resources/robolectric/com/android/tools

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

# unpack each AAR to <dir>/<name>/ (once) and its classes into $2
unpack() { # <aar dir> <classes dir>
  shopt -s nullglob
  for a in "$1"/*.aar; do
    d=${a%.aar}
    if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ] || [ ! -d "$2" ] || [ "$2" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d" "$2"; unzip -qo "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        # unzip exit 11 = "excluded name not matched": fine
        if [ -f "$j" ]; then unzip -qqo "$j" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? = 11 ]; fi
      done
      touch "$d/.done"
    fi
  done
}
mkdir -p "$OUT/aars" "$OUT/aars-test"
unpack "$OUT/aars" "$OUT/classes"
unpack "$OUT/aars-test" "$OUT/test-classes"

# aapt: app res first (wins), then each main AAR's res as overlay
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for a in "$OUT"/aars/*.aar; do
  d=${a%.aar}
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && PKGS+=("$p")
done
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
PKGS+=(com.talvatia.basic)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$ANDROID/r-new"; mkdir -p "$ANDROID/r-new" "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FW" --extra-packages "$EXTRA" \
  -J "$ANDROID/r-new" -F "$RES_APK"
# copy only changed R.java files, so an unchanged build does not recompile everything
(cd "$ANDROID/r-new" && find . -name '*.java') | while read -r f; do
  cmp -s "$ANDROID/r-new/$f" "$GEN/$f" || { mkdir -p "$(dirname "$GEN/$f")"; cp "$ANDROID/r-new/$f" "$GEN/$f"; }
done

# Robolectric reads com/android/tools/test_config.properties from the test class path
mkdir -p "$CFG"
{ echo "android_resource_apk=$RES_APK"
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  [ -d "$BASE/src/main/assets" ] && echo "android_merged_assets=$BASE/src/main/assets"
  true; } > "$CFG/test_config.properties.new"
cmp -s "$CFG/test_config.properties.new" "$CFG/test_config.properties" || mv "$CFG/test_config.properties.new" "$CFG/test_config.properties"
rm -f "$CFG/test_config.properties.new"
