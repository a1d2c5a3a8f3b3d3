#!/usr/bin/env bash
# Does what Android's own build would before compiling: unpacks the AAR libraries into
# target/classes, links all resources with Debian's aapt (R.java and the resources apk that
# Robolectric reads), gives each library package its R, and readies kotlin-android-extensions.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
APP=com.ggnin.iiijj.xya
rm -rf "$T/aar" "$T/generated-sources/r" && mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res=()
for f in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' 2>/dev/null; done
  if [ -d "$d/res" ]; then
    # aapt v1 reads neither aapt2's <id/> form, format= on android: attrs, nor @id/ before its @+id/.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"\s+(name="android:)#<attr \1#g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 29 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.apk" \
  --extra-packages com.bz.ziti.diy:pictrue.qokghi.editor:org.litepal
# aapt v1 refuses non-ASCII asset names: the assets go into the apk from here, with the UTF-8
# flag set on such names (Robolectric reads a name without it as Latin-1).
(cd src/main && python3 - "$T/resources.apk" <<'PY'
import os, sys, zipfile
with zipfile.ZipFile(sys.argv[1], "a") as apk:
    for folder, _, names in os.walk("assets"):
        for name in names:
            apk.write(os.path.join(folder, name))
PY
)
# Each library reads its own R: a small R whose classes extend the app's (the JVM finds static
# fields through superclasses).
appR=$T/generated-sources/r/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$appR"
for d in "$T"/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  out=$T/generated-sources/r/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  { echo "package $pkg; public final class R {"
    for t in $(cut -d' ' -f2 "$d/R.txt" | sort -u); do
      echo "  public static class $t extends $APP.R.$t {}"
    done
    echo "}"; } > "$out"
done
# Robolectric finds the manifest and the resources through this file.
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.apk" "$APP" > "$T/test-classes/com/android/tools/test_config.properties"
# kotlin-android-extensions is built against the shaded compiler; the Maven plugin runs the plain one.
tools=$T/tools
[ -f "$tools/android-extensions.jar" ] || java -cp "$tools/asm.jar:$tools/asm-tree.jar:$tools/asm-commons.jar" \
  build/Remap.java "$tools/kotlin-android-extensions.jar" "$tools/android-extensions.jar"
