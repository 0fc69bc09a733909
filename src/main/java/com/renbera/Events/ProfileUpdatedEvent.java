package com.renbera.Events;

import com.renbera.general.api.model.EndUser;

/**
 * Posted on EventBus when the signed-in user's profile changes.
 */
public class ProfileUpdatedEvent {
    public final EndUser profile;

    public ProfileUpdatedEvent(EndUser profile) {
        this.profile = profile;
    }
}
