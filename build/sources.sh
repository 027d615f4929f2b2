#!/bin/sh
# Assemble the compiled sources: src/main/java and stubs/ copied into <dst>, less every path in the
# exclusion list of README.md (the block after "<!-- excluded -->": a path or glob relative to
# src/main/java, then the reason). usage: sources.sh <basedir> <dst>
set -eu
base=$1 dst=$2
rm -rf "$dst"; mkdir -p "$dst"
cp -a "$base/src/main/java/." "$dst/"
[ -d "$base/stubs" ] && cp -a "$base/stubs/." "$dst/"
awk '/^<!-- excluded -->/ { s = 1; next } s && /^```/ { if (s++ == 2) exit; next } s == 2 { print $1 }' "$base/README.md" |
while IFS= read -r p; do
  for f in "$dst"/$p; do rm -rf "$f"; done
done
