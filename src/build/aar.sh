#!/usr/bin/env bash
# Puts the AAR dependencies' classes on Maven's class paths and makes R with Debian's aapt.
# Usage: aar.sh <basedir> <build dir> <framework-res.apk>
set -euo pipefail
base=$1; build=$2; framework=$3
res_args=(); packages=()
for scope in main test; do
  out=$build/classes; [ "$scope" = test ] && out=$build/test-classes
  mkdir -p "$out"
  for aar in "$build"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -e "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qqo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && { unzip -qqo "$jar" -d "$out" -x 'META-INF/*' 'module-info.class' 2>/dev/null || [ $? -le 11 ]; }
      done
      find "$dir"/res -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
      touch "$dir/.done"
    fi
    [ "$scope" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
assets=$build/merged-assets; rm -rf "$assets"; mkdir -p "$assets"
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$assets/"
for a in "$build"/aar/main/*/assets; do [ -d "$a" ] && cp -rn "$a/." "$assets/"; done
mkdir -p "$build/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$assets" -I "$framework" -J "$build/generated-sources/r" --extra-packages "$extra" -F "$build/resources.ap_"
