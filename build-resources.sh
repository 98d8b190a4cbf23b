#!/bin/bash
# Unpacks the AAR dependencies that copy-dependencies left in target/aars, puts their classes on the
# class path and compiles src/main/res with every AAR's res into one resource package with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aars/x $T/generated-sources/r
mkdir -p $T/aars/x $T/classes $T/test-classes $T/generated-sources/r
RES=() PKGS=com.briledor.mylibrary
for aar in $T/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars/x/$name
    unzip -qo "$aar" -d "$dir"
    out=$T/test-classes
    if [ -f "$T/aars/main/$name.aar" ]; then
        out=$T/classes
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$PKGS" -F $T/resources.ap_
