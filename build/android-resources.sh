#!/usr/bin/env bash
# bash build/android-resources.sh <target dir> <manifest> <res dir> <assets dir>   (Maven calls it)
set -euo pipefail
T=$1 MANIFEST=$2 RES=$3 ASSETS=$4
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "missing tools: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=() pkgs=()
explode() {   # $1 = main|test (target/aar-files/$1), $2 = where the AAR classes go
  local f d j
  for f in "$T/aar-files/$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$(basename "$f" .aar)"
    unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    rm -f "$2/META-INF/MANIFEST.MF"
    if [ "$1" = main ]; then
      if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
      if [ -s "$d/R.txt" ]; then   # library code reads its own R (android.support.v7.appcompat.R ...)
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
}
explode main "$T/classes"          # javac and surefire both see target/classes
explode test "$T/test-classes"     # androidx.test:monitor etc., test class path only
assets=(); if [ -d "$ASSETS" ]; then assets=(-A "$ASSETS"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -S "$RES" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
