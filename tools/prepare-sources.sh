#!/bin/bash
# Copies the sources that build into <out>/main and <out>/stubs: src/main/java and stubs/ less the
# paths named in the exclusion list (one path a line, relative to the project root, a folder ending
# in '/'; '#' starts a comment; default build-excluded.txt).
#   prepare-sources.sh <project-dir> <out-dir> [<exclusion-list>]
set -euo pipefail
root=$1 out=$2 list=${3:-$1/build-excluded.txt}
rm -rf "$out"; mkdir -p "$out/main" "$out/stubs"
copy() { # <source root relative to the project> <dest>
  [ -d "$root/$1" ] || return 0
  (cd "$root/$1" && find . -type f \( -name '*.java' -o -name '*.kt' \)) | python3 -c '
import sys
ex = [l.split("#")[0].strip() for l in open(sys.argv[1])]
ex = [e for e in ex if e]
for p in sys.stdin:
    p = sys.argv[2] + "/" + p.strip()[2:]
    if not any(p == e or (e.endswith("/") and p.startswith(e)) for e in ex):
        print(p[len(sys.argv[2]) + 1:])' "$list" "$1" | tar -C "$root/$1" -cf - -T - | tar -C "$2" -xf -
}
copy src/main/java "$out/main"
# com.garmenex's Lombok models have unprefixed fields, whose accessors kotlinc's Lombok plugin can't see
# (it takes one prefix list, here m): javac compiles them first, from <out>/lombok, and kotlinc reads the classes
mkdir -p "$out/lombok/com"; [ ! -d "$out/main/com/garmenex" ] || mv "$out/main/com/garmenex" "$out/lombok/com/"
cp "$root/lombok.config" "$out/"
copy stubs "$out/stubs"
echo "prepare-sources: $(find "$out" -type f | wc -l) files"
