#!/usr/bin/env bash
# Compiles the app's and all AARs' resources with aapt v1 (Debian) and writes
#  - R.java for the app package and for every library package  -> GEN_DIR
#  - WORK_DIR/resources.ap_ (binary resources for Robolectric)
#  - TEST_OUT/com/android/tools/test_config.properties
# usage: android-res.sh MANIFEST RES_DIR AARS_DIR WORK_DIR GEN_DIR TEST_OUT ASSETS_DIR
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
manifest=$(realpath "$1"); res=$(realpath "$2"); aars=$(realpath "$3")
mkdir -p "$4" "$5" "$6"; work=$(realpath "$4"); gen=$(realpath "$5"); testout=$(realpath "$6"); assets=$(realpath "$7")
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
apk="$work/resources.ap_"
pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)

# up to date? (aapt output newer than every input)
if [ -f "$apk" ] && [ -n "$(ls -A "$gen")" ] && [ -z "$(find "$manifest" "$res" "$assets" "$aars" "$here" -newer "$apk" -print -quit)" ]; then
  exit 0
fi

bash "$here/explode-aars.sh" "$aars" "$work/aar"

sargs=(-S "$res")   # app first: leftmost -S wins
pkgs=()
for d in "$work"/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sargs+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")

rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${sargs[@]}" -I "$framework" \
  -A "$assets" -J "$gen" --extra-packages "$extra" -F "$apk"

mkdir -p "$testout/com/android/tools"
cat > "$testout/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$assets
android_resource_apk=$apk
android_custom_package=$pkg
PROPS
