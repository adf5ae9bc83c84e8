#!/usr/bin/env bash
# Recomputes left-out.txt: starting from the current list (empty it first for a full recompute),
# builds from clean classes (stale .class files would hide missing ones), adds every source file
# that kotlinc or javac reports, and repeats until the build passes.
# Usage (from the project root): bash tools/left-out-fixpoint.sh
set -uo pipefail
for i in $(seq 1 30); do
  rm -rf app/target/classes app/target/kotlin-ic app/target/maven-status
  if mvn -B -o -pl app -am compile > target-fixpoint.log 2>&1; then
    sort -u -o left-out.txt left-out.txt; rm -f target-fixpoint.log
    echo "fixpoint: build passes, $(grep -c . left-out.txt) files left out"; exit 0
  fi
  new=$(grep -E '^\[ERROR\] /.*/app/target/main-src/' target-fixpoint.log | grep -oE 'main-src/[^:]+\.(kt|java)' | sed 's|main-src/||' | sort -u)
  [ -n "$new" ] || { grep ERROR target-fixpoint.log | head -20; exit 1; }
  echo "$new" >> left-out.txt
  echo "iteration $i: +$(echo "$new" | wc -l) left out"
done
exit 1
