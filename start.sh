#!/bin/sh
# Starts the product through the Equinox launcher from target/plugins (built by `mvn package`).
cd "$(dirname "$0")/target/plugins" || exit 1
dir=$(pwd)
bundles=$(ls *.jar | grep -v -e '^org\.eclipse\.osgi-' -e '^org\.eclipse\.equinox\.launcher-' \
	| sed -e "s|^|reference:file:$dir/|" -e '/swt\.gtk/!s/$/@start/' | paste -sd, -)
exec java -Dosgi.framework=file:$dir/org.eclipse.osgi-3.20.0.jar -Dosgi.bundles=$bundles -Declipse.noRegistryCache=true \
	-jar org.eclipse.equinox.launcher-1.6.800.jar -product com.lanronia.dboptimizer.product -consoleLog -clean
