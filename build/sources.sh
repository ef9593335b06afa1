#!/usr/bin/env bash
# Copies src/main/java into target/java-src, less the files listed in build/excluded.txt (paths below
# src/main/java, one a line, # for comments): the files that don't compile yet stay out of the build this way,
# with nothing deleted or moved. Usage: sources.sh <basedir> <targetdir>
set -euo pipefail
base=$1; out=$2
rm -rf "$out/java-src"; mkdir -p "$out"
cp -rp "$base/src/main/java" "$out/java-src"
{ grep -v '^\s*\(#\|$\)' "$base/build/excluded.txt" || true; } | while read -r f; do rm -f "$out/java-src/$f"; done
