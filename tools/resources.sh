#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# class path (target/aar-classes, and target/classes for the tests), and makes every R class with
# Debian's aapt from src/main/AndroidManifest.xml, src/main/res and the AARs' res.
# Usage: tools/resources.sh <target dir>
set -euo pipefail
target=$(readlink -f "$1")
root=$(cd "$(dirname "$0")/.." && pwd)
aar_dir="$target/aar"
classes="$target/aar-classes"
gen="$target/generated-sources/r"
framework=/usr/share/android-framework-res/framework-res.apk

# R packages that the app's code imports besides its own (com.horadrim.android.sargam).
modules=(
  com.lorrenia.ktvlib com.lorrenia.livelib com.lorrenia.chatlib com.lorrenia.quasato.familylib
  com.lorrenia.quasato.general com.lorrenia.quasato.user com.quasato.lorrenia.capturelib
  com.lorrenia.recorder.recorderlib com.lorrenia.quasato.onlinelib com.lorrenia.common
  com.lorrenia.live com.lorrenia.quasato.ad com.lorrenia.baserecord com.lorrenia.quasato
  com.lorrenia.quasato.framework com.lorrenia.quasato.purchase com.lorrenia.photoalbum
  com.lorrenia.quasato.mediacore com.lorrenia.quasato.player com.ushowmeida.recorderinterfacelib
  com.quavarex.swipeback com.huawei.hms.stats
)

stamp="$target/aar/.stamp"
if [ ! -f "$stamp" ] || [ -n "$(find "$target/aars" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  rm -rf "$aar_dir" "$classes"
  mkdir -p "$aar_dir" "$classes" "$target/classes"
  for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$aar_dir/$name"
    for jar in "$aar_dir/$name/classes.jar" "$aar_dir/$name"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/MANIFEST.MF' 'module-info.class'
    done
    res="$aar_dir/$name/res"
    [ -d "$res" ] || continue
    # aapt v1 reads neither <id name=…/>, nor format= on android: attrs in a declare-styleable,
    # nor a layout's @id/ reference to an id declared further down.
    find "$res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  done
  touch "$stamp"
fi
cp -r "$classes"/. "$target/classes/"

args=() ; packages=("${modules[@]}")
for dir in "$aar_dir"/*/; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then args+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)

# aapt runs again only when its inputs changed
inputs=$( { { find "$root/src/main/res" "$root/src/main/AndroidManifest.xml" "$root/tools" -type f
  find "$root/src/main/java" -name 'R$*.java'; } | sort | xargs -d '\n' md5sum; ls "$target/aars"; } | md5sum)
if [ "$inputs" != "$(cat "$target/aapt.inputs" 2>/dev/null)" ] || [ ! -f "$target/resources.ap_" ]; then
  # the numbers of the checked-in R$*.java tables
  rm -rf "$target/res-public"
  python3 "$root/tools/public_ids.py" "$root/src/main/java" "$root/src/main/res" "$target/res-public"

  rm -rf "$gen" && mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" -S "$target/res-public" "${args[@]}" \
    $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) -I "$framework" -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"
  echo "$inputs" > "$target/aapt.inputs"
fi

# ButterKnife's R2 (the same ids as R, for annotations) for the module packages whose code names it
for pkg in $( { grep -rhoE '^import [a-z.]+\.R2;' "$target/src-built" | sed -E 's/import (.*)\.R2;/\1/'
    grep -rlE '\bR2\.' "$target/src-built" | xargs -r grep -L 'import .*\.R2;' | xargs -r sed -nE 's/^package ([a-z.]+);?/\1/p'
  } | sort -u); do
  dir="$gen/${pkg//.//}"
  if [ -f "$dir/R.java" ]; then sed -E 's/\bclass R\b/class R2/; s/\bR\(\)/R2()/' "$dir/R.java" > "$dir/R2.java"; fi
done
