#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (run by exec-maven-plugin in generate-sources).
# 1. Unzips every AAR's classes.jar and libs/*.jar into target/classes.
# 2. Rewrites a copy of each AAR's res/ for Debian's aapt (v1).
# 3. One aapt call: R.java for the app and every library, and the resource apk (.ap_) Robolectric loads.
# Usage: prepare-android.sh <project dir> <build dir>
set -euo pipefail
base=$1
target=$2
aars=$target/aars
work=$target/android
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  # resources: the test libraries' are not needed
  case $name in
    monitor-*|espresso-*) continue ;;
  esac
  if [ -d "$dir/res" ]; then
    # aapt v1 wants <item type="id" name="x"/>, and no format on android: attrs in a declare-styleable
    find "$dir/res" -path '*/values*/*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr\b[^>]*\bname="android:[^>]*>}{ (my $t = $&) =~ s/\s+format="[^"]*"//; $t }ge;'
    if [ "$name" = appcompat-v7-24.2.0 ]; then
      # uCrop's screen is a support AppCompatActivity: its abc_ layouts come before androidx appcompat's,
      # and the attrs both define with another format become plain references here
      perl -0pi -e 's{<attr\b[^>]*?\bname="(actionBarSize|backgroundTintMode|buttonGravity|buttonTintMode|displayOptions|navigationMode|showAsAction|showDividers|thumbTintMode|tickMarkTintMode|trackTintMode)"[^>]*?(?:/>|>.*?</attr>)}{<attr name="$1"/>}gs' "$dir/res/values/values.xml"
      res_args=(-S "$dir/res" "${res_args[@]}")
    else
      res_args+=(-S "$dir/res")
    fi
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(perl -ne 'if (/package="([^"]+)"/) { print $1; exit }' "$dir/AndroidManifest.xml")")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
