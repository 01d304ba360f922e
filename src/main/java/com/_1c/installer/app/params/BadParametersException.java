package com._1c.installer.app.params;

import javax.annotation.Nonnull;

/**
 * Thrown when the startup parameters can't be resolved. The message is localized text for the user.
 */
public class BadParametersException extends RuntimeException
{
    public BadParametersException(@Nonnull String message)
    {
        super(message);
    }
}
