#!/usr/bin/env bash
# Android resources for the Maven build (run in generate-sources by pom.xml).
# Unpacks every AAR that maven-dependency-plugin copied to target/aars/{main,test}, patches their values XML for
# Debian's aapt (v1), runs aapt once for the app's R (package com.shuke.cyyhja) plus the same R for every library
# package and the packages the code imports R from (com.qb.adsdk, com.qb.config, com.pelvirio.wswdw), writes
# target/resources.ap_ for Robolectric, and unpacks the AARs' jars into target/classes or target/test-classes.
# Usage: android-res.sh <basedir> <targetdir> <framework-res.apk>
set -euo pipefail
base=$1; out=$2; fw=$3
if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  echo "aapt or $fw missing: apt-get update && apt-get install -y aapt android-framework-res" >&2; exit 1
fi
mkdir -p "$out/aar-unpacked" "$out/generated-sources/r" "$out/classes" "$out/test-classes"
extra="com.qb.adsdk:com.qb.config:com.pelvirio.wswdw"
sdirs=()
for scope in main test; do
  [ -d "$out/aars/$scope" ] || continue
  for aar in "$out"/aars/$scope/*.aar; do
    name=$(basename "$aar" .aar); dir="$out/aar-unpacked/$scope/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
      # aapt v1 reads neither <id name=".."/> in values nor format= on android: attrs inside a styleable
      for f in "$dir"/res/values*/*.xml; do
        [ -f "$f" ] || continue
        sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#(<attr[^>]*name="android:[^"]*")[^>]*format="[^"]*"#\1#g; s#(<attr) format="[^"]*"([^>]*name="android:)#\1\2#g' "$f"
      done
      dest="$out/classes"; [ "$scope" = test ] && dest="$out/test-classes"
      for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$j" ] && (cd "$dest" && unzip -qo "$j")
      done
      touch "$dir/.done"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then sdirs+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      extra="$extra:$pkg"
    fi
  done
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
cmd=(aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" -S "$base/src/main/res"
     "${sdirs[@]}" "${assets[@]}" -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_")
echo "${cmd[@]}" > "$out/aapt-command.txt"
"${cmd[@]}"
# umeng's Java 7 classes carry no stack maps; mark such classes Java 6 so the JVM verifies them the old way
java "$base/build/Java7FrameFix.java" "$out/classes" "$out/test-classes"
