#!/usr/bin/env bash
# Copies the first commit's sources (src/main/java) and the stand-ins (stubs/android) into one
# source tree for the compilers, leaving out every path listed in left-out.txt (one path per
# line, relative to src/main/java; '#' starts a comment). The left-out files stay where they are.
# Usage: select-sources.sh <project-root> <out-dir>
set -euo pipefail
ROOT=$1 OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cp -a "$ROOT/src/main/java/." "$OUT/"
[ -d "$ROOT/stubs/android" ] && cp -a "$ROOT/stubs/android/." "$OUT/"
n=0
while read -r f; do
  f=${f%%#*}; f=$(echo "$f" | xargs)
  [ -n "$f" ] || continue
  rm -f "$OUT/$f"; n=$((n+1))
done < "$ROOT/left-out.txt"
echo "select-sources: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) files, $n left out (left-out.txt)"
