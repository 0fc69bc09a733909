/*
 * Immutable event object carrying an EndUser profile to whoever receives it.
 */
package com.renbera.Events;

import com.renbera.general.api.model.EndUser;

public class ProfileUpdatedEvent {
    public final EndUser profile;

    public ProfileUpdatedEvent(EndUser profile) {
        this.profile = profile;
    }
}
