#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied (their classes onto the class path, their res/
# into the link) and links the app's resources with Debian's aapt into R.java and resources.ap_.
# Usage: aapt.sh <build folder> <framework-res.apk>
set -euo pipefail
out="$1"; framework="$2"
base="$(cd "$(dirname "$0")/.." && pwd)"
rm -rf "$out/aar" "$out/generated-sources/aapt"
mkdir -p "$out/aar" "$out/classes" "$out/test-classes" "$out/generated-sources/aapt"
res_args=(); pkgs=()
for aar in "$out"/aar-all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    unzip -qo "$aar" -d "$dir"
    # AARs of test scope only (androidx.test) go to the test class path
    if [ -e "$out/aar-main/$name.aar" ]; then dest="$out/classes"; else dest="$out/test-classes"; fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
    if [ "$dest" = "$out/classes" ] && [ -d "$dir/res" ]; then
        # aapt v1 does not know the <id name="x"/> shorthand
        { grep -rl "<id name=" "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
        res_args+=(-S "$dir/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" -J "$out/generated-sources/aapt" -F "$out/resources.ap_" \
    --extra-packages "$extra"
