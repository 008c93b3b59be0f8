#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that copy-dependencies left in
# target/aar (and target/aar-test) onto the class paths, and links the resources with Debian's
# aapt2 against the framework-res.apk given as $1. The ids of src/main/java/.../R.java are kept.
set -euo pipefail
fw=$1
cd "$(dirname "$0")/.."
pkg=com.belririo.clinometercamera
t=target
rm -rf $t/aar-x $t/aapt $t/generated-sources/aapt
mkdir -p $t/aar-x $t/aapt $t/classes $t/test-classes $t/generated-sources/aapt
res=() extra=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  n=$(basename "$aar" .aar) d=$t/aar-x/$(basename "$aar" .aar)
  [ -d "$d" ] && continue
  unzip -qo "$aar" -d "$d"
  out=$t/classes
  [[ $aar == $t/aar-test/* ]] && out=$t/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $out
  done
  [[ $aar == $t/aar-test/* ]] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # API 29's framework cannot link what is qualified -v30 and up.
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    aapt2 compile --dir "$d/res" -o $t/aapt/$n.zip
    res+=(-R $t/aapt/$n.zip)
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
awk -v pkg=$pkg '/static final class [a-z]+ /{t=$5}
  t != "styleable" && /public static final int [A-Za-z0-9_]+ = [0-9]+;/ {
    v=$7; sub(";", "", v); printf "%s:%s/%s = 0x%08x\n", pkg, t, $5, v }' \
  src/main/java/com/belririo/clinometercamera/R.java > $t/aapt/stable-ids.txt
aapt2 compile --dir src/main/res -o $t/aapt/app.zip
aapt2 link -I "$fw" --manifest src/main/AndroidManifest.xml --auto-add-overlay "${res[@]}" -R $t/aapt/app.zip \
  --java $t/generated-sources/aapt --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  --stable-ids $t/aapt/stable-ids.txt -A src/main/assets -o $t/resources.ap_
# The app's own R class is the one in src/main/java.
rm -f $t/generated-sources/aapt/com/belririo/clinometercamera/R.java
