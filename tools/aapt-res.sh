#!/bin/bash
# usage: aapt-res.sh MANIFEST APP_RES APP_ASSETS AARS_DIR GEN_DIR OUT_APK [EXTRA_RES EXTRA_PACKAGE]...
# Links app res + every unpacked AAR's res/ against Debian's framework-res.apk,
# writes R.java for the app package and (--extra-packages) for every AAR's package.
set -euo pipefail
MANIFEST=$1; APPRES=$2; ASSETS=$3; AARS=$4; GEN=$5; APK=$6
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
args=(-S "$APPRES")
pkgs=()
shift 6
# extra res folders (stand-ins' resources), each with the package its R lives in
while [ $# -ge 2 ]; do
  [ -d "$1" ] && args+=(-S "$1") && pkgs+=("$2")
  shift 2
done
# dependents before their dependencies: leftmost -S wins on duplicates
order="com.android.support.design com.android.support.appcompat-v7 com.android.support.cardview-v7 com.android.support.recyclerview-v7 com.android.support.transition"
dirs=()
for n in $order; do [ -d "$AARS/$n" ] && dirs+=("$AARS/$n"); done
for d in "$AARS"/*; do
  case " $order " in *" $(basename "$d") "*) ;; *) dirs+=("$d");; esac
done
for d in "${dirs[@]}"; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
mkdir -p "$GEN" "$(dirname "$APK")" "$ASSETS"
extra=$(IFS=:; echo "${pkgs[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" -A "$ASSETS" \
  "${args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" -F "$APK"
