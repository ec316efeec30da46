#!/bin/sh
# Unpack the AARs copied by maven-dependency-plugin, put their classes on the class
# path (target/classes) and compile app + library resources with aapt (API 29).
# usage: aar-prep.sh AAR_DIR WORK_DIR CLASSES_DIR R_DIR AP_FILE MANIFEST APP_RES
set -eu
AARS=$1 WORK=$2 CLASSES=$3 RDIR=$4 APFILE=$5 MANIFEST=$6 APPRES=$7
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
if command -v unzip >/dev/null; then x() { unzip -qo "$1" -d "$2"; }
else x() { (cd "$2" && jar xf "$1"); }; fi          # JDK fallback (slower)
rm -rf "$WORK" "$RDIR"; mkdir -p "$WORK" "$CLASSES" "$RDIR"
set -- -S "$APPRES"                  # leftmost -S wins: app overrides libraries
PKGS=
for aar in "$AARS"/*.aar; do
  d="$WORK/$(basename "$aar" .aar)"; mkdir -p "$d"
  x "$aar" "$d" && rm -f "$aar"     # consumed; copy-dependencies recopies next build
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || x "$j" "$CLASSES"; done
  [ -d "$d/res" ] || continue
  # aapt2-only <id name=".."/> -> aapt1 <item type="id" ../>; drop android:lStar (API 31)
  find "$d/res" -path '*/values*/*.xml' -exec sed -i \
    -e 's/<id /<item type="id" /g' -e 's#</id>#</item>#g' -e '/<attr name="android:lStar"\/>/d' {} +
  set -- "$@" -S "$d/res"
  PKGS="$PKGS:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
rm -f "$CLASSES/META-INF/MANIFEST.MF"
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK" \
  -J "$RDIR" -F "$APFILE" --extra-packages "${PKGS#:}" "$@"
# core >= 1.7 reads R.styleable.ColorStateListItem_android_lStar: alias it to app:lStar
find "$RDIR" -name R.java -exec sed -i \
  's/^\( *public static final int ColorStateListItem_\)lStar = \([0-9]*\);/&\n\1android_lStar = \2;/' {} +
