#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (target/aar-test for tests) into the class folders,
# then lets aapt make R and target/resources.ap_ from the app's res and the AARs' res.
# Usage: build/aar-aapt.sh <project dir> <framework-res.apk>
set -e
base=$1; framework=$2
cd "$base/target"
rm -rf aar-x; mkdir -p aar-x classes test-classes generated-sources/r
unpack() {
  for a in "$1"/*.aar; do
    n=$(basename "$a" .aar); mkdir -p "aar-x/$n"; (cd "aar-x/$n" && jar xf "../../$a")
    for j in "aar-x/$n/classes.jar" "aar-x/$n"/libs/*.jar; do
      if [ -f "$j" ]; then (cd "$2" && jar xf "../$j"); fi
    done
  done
}
unpack aar classes
unpack aar-test test-classes
rm -rf classes/META-INF test-classes/META-INF
S=(); P=''
for d in aar-x/*; do
  case $(basename "$d") in androidx.*) continue;; esac
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${S[@]}" \
  --extra-packages "${P#:}" -A "$base/src/main/assets" -I "$framework" -J generated-sources/r -F resources.ap_
