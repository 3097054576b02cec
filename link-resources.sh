#!/usr/bin/env bash
# Links the app's resources with those of its AAR dependencies through Debian's aapt:
# unpacks each AAR (its classes go to target/classes), writes target/mirc.apk for
# Robolectric and compiles the libraries' R classes. The app keeps its own R.java.
set -euo pipefail
cd "$(dirname "$0")"
t=target; rm -rf $t/aar $t/gen; mkdir -p $t/aar $t/gen $t/classes
res=(-S src/main/res); extra=()
for f in $t/aars/*.aar; do
    d=$t/aar/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
    [ -d "$d/res" ] || continue
    # aapt 1 does not read these aapt2 forms
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
        -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml "${res[@]}" -F $t/mirc.apk -J $t/gen \
    --extra-packages "$(IFS=:; echo "${extra[*]}")"
rm $t/gen/mirc/com/tr/R.java
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
