/*
 * Exposes one shared java.util.logging Logger named "okio.Okio" as a constant.
 */
package app.alrilin;

import java.util.logging.Logger;

public abstract class IoLogger{
    public static final Logger LOGGER = Logger.getLogger("okio.Okio");
}
