#!/bin/bash
# Called by maven-antrun-plugin in generate-sources.
#   $1 = target dir, $2 = AndroidManifest.xml, $3 = app res dir
# - unzips each AAR's classes.jar (and libs/*.jar) into target/classes (keeping META-INF/*.kotlin_module,
#   which kotlinc needs to see top-level functions of Kotlin AARs such as rxbinding4), so javac,
#   kotlinc and surefire all see them (Maven never puts an AAR on a class path);
# - runs Debian's aapt (v1) over app res + every AAR res -> R.java for the app package and for
#   every AAR package (--extra-packages), plus target/resources.ap_ for Robolectric.
set -euo pipefail
T=$1; MANIFEST=$2; APPRES=$3
ASSETS=$(dirname "$MANIFEST")/assets
FRAMEWORK=${AAPT_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/generated-sources/r"
S=(); P=()
# unzip each copied .aar (target/aar-files, from maven-dependency-plugin copy-dependencies) once
for f in "$T"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  d="$T/aars/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"; fi
done
for d in "$T"/aars/*/; do
  d=${d%/}
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'; done
  [ -d "$d/res" ] && S+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && P+=("$p")
  fi
done
P+=(com.solletix.core)
EXTRA=$(IFS=:; echo "${P[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$APPRES" "${S[@]}" $([ -d "$ASSETS" ] && echo -A "$ASSETS") \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  ${EXTRA:+--extra-packages "$EXTRA"}
echo "gen-resources: $(find "$T/generated-sources/r" -name R.java | wc -l) R.java files, ${#S[@]} -S args"
