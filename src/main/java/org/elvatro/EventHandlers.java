package org.elvatro;

import java.io.Serializable;

/** Holder of the theme's UI event hooks (EkycSession.eventHandlers); none are defined yet. */
public class EventHandlers implements Serializable {
}
