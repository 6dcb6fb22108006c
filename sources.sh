#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources): copies every file of src/main/java that
# excluded-sources.txt does not name into target/included-sources, where kotlinc and javac read them.
set -eu
out=$PWD/target/included-sources
rm -rf "$out" && mkdir -p "$out"
cd src/main/java
find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' \
  | grep -vxF -f ../../../excluded-sources.txt | xargs -r cp --parents -t "$out"
