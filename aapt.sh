#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied,
# puts their classes on the main and test class paths and makes R and target/resources.ap_ with
# Debian's aapt from the app's resources, assets and manifest and the AARs' resources.
set -euo pipefail
cd "$(dirname "$0")"
target=target
res_dirs=()
packages=()

# $1: folder of copied AARs, $2: folder their classes go to, $3: "res" to hand their resources to aapt
unpack() {
    mkdir -p "$2"
    for aar in "$1"/*/*.aar; do
        [ -e "$aar" ] || continue
        # the test copy holds the main AARs too: those are on the class path already
        [ "$1" != "$target/aar/main" ] && [ -e "$target/aar/main/${aar#"$1"/}" ] && continue
        dir="${aar%.aar}"
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
        done
        if [ "$3" = res ] && [ -d "$dir/res" ]; then
            # aapt v1 wants the long form of an id item.
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item name="\1" type="id"/>#g' {} +
            res_dirs+=(-S "$dir/res")
            packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}

unpack "$target/aar/main" "$target/classes" res
unpack "$target/aar/test" "$target/test-classes" none

mkdir -p "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_dirs[@]}" \
    -A src/main/assets \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"
