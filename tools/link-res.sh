#!/usr/bin/env bash
# Links the app's resources together with every AAR's resources (compiled by aar-unpack.sh) into
# one resources APK with aapt2, generates R.java for the app package AND every library package
# (same ids everywhere, via --extra-packages), and writes Robolectric's
# com/android/tools/test_config.properties so binary-resource tests find the APK and manifest.
# Usage: link-res.sh <module-dir> <libraries.txt> <out-dir> <gen-java-dir> <gen-test-res-dir>
set -euo pipefail
MOD=$1 LIBS=$2 OUT=$3 GEN=$4 TESTRES=$5
AAPT2=${AAPT2:-aapt2}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
TOOLS=$(cd "$(dirname "$0")" && pwd)
MANIFEST="$MOD/src/main/AndroidManifest.xml"
ANDROID_ALL=${ANDROID_ALL:?set ANDROID_ALL to the android-all jar}
for f in "$FRAMEWORK_RES" "$MANIFEST" "$LIBS" "$ANDROID_ALL"; do [ -f "$f" ] || { echo "link-res: missing $f" >&2; exit 1; }; done
mkdir -p "$OUT" "$GEN" "$TESTRES/com/android/tools"

# 1. public framework resources newer than framework-res.apk (API 29), e.g. android:attr/lStar,
#    taken with their real ids from android-all's android.R (see framework-extra.sh)
bash "$TOOLS/framework-extra.sh" "$ANDROID_ALL" "$FRAMEWORK_RES" "$OUT"

# 2. the app's own res (res/values/public.xml pins ids)
"$AAPT2" compile --dir "$MOD/src/main/res" -o "$OUT/app.zip"

# 3. link: libraries as overlays in list order, the app last (the app wins on conflicts).
#    All resources land in the one 0x7f package; public.xml ids are reserved first.
assets=(); [ -d "$MOD/src/main/assets" ] && assets=(-A "$MOD/src/main/assets")
overlays=()
while read -r name pkg flat; do
  [ -n "$flat" ] && overlays+=(-R "$flat")
done < "$LIBS"
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT2" link -o "$OUT/resources.apk" --manifest "$MANIFEST" \
  -I "$FRAMEWORK_RES" -I "$OUT/framework-extra.apk" \
  --auto-add-overlay "${overlays[@]}" -R "$OUT/app.zip" "${assets[@]}" \
  --extra-packages ir.elvatro.efdocclient:org.elvatro.mss.msau.sdk.android:ir.elvatro.quick_sign:app.home \
  --java "$GEN" --output-text-symbols "$OUT/R.txt" --emit-ids "$OUT/ids.txt"

# 4. R.java for every library package (androidx.appcompat.R, com.google.android.material.R, ...)
#    with the ids just assigned: each gets the symbols of its AAR's R.txt
java "$TOOLS/GenR.java" "$OUT/R.txt" "$LIBS" "$GEN"

# 4b. the SDK's code also reads its R under the generated name ResourceIds: the same class, renamed
SDK_R="$GEN/org/elvatro/mss/msau/sdk/android"
sed 's/public final class R {/public final class ResourceIds {/; s/private R() {}/private ResourceIds() {}/' "$SDK_R/R.java" > "$SDK_R/ResourceIds.java"

# 5. Robolectric (binary resources) reads this from the test classpath
cat > "$TESTRES/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.apk
android_merged_assets=$MOD/src/main/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
P
echo "link-res: $(grep -c . "$OUT/R.txt") symbols -> $OUT/resources.apk"
