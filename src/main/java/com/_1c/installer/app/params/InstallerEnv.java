/*
 * Reads the installer's environment variables once, at construction, and keeps them for the life
 * of the object. A source path has its surrounding quotes removed. A startup time found in the
 * environment marks the run as a restart and is kept as given. Otherwise the current time is
 * formatted and the run counts as a first launch. getLaunchZonedDateTime parses the stored text
 * back with the same formatter.
 */
package com._1c.installer.app.params;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class InstallerEnv
{
    private final static String E1C_INSTALLER_LOGS = "E1C_INSTALLER_LOGS";
    private final static String E1C_INSTALLER_SOURCE = "E1C_INSTALLER_SOURCE";
    private static final String E1C_INSTALLER_STARTUP_DATE_TIME = "E1C_INSTALLER_STARTUP_DATE_TIME";

    /**
     * Compact stamp: date digits, a literal T, time digits, then a numeric zone offset such as
     * +0300.
     */
    private final static DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmssZ");
    private final String installerLogs;
    private final String installerSource;
    private final String launchDateTime;
    private final boolean restart;

    public InstallerEnv()
    {
        String source = getEnv(E1C_INSTALLER_SOURCE);
        if (source != null)
        {
            source = stripQuotes(source);
        }
        installerSource = source;
        String startupTime = getEnv(E1C_INSTALLER_STARTUP_DATE_TIME);
        // The variable is absent on a first launch, so a fresh stamp is made. If it is present,
        // its text is not validated here.
        if (startupTime == null)
        {
            startupTime = ZonedDateTime.now().format(formatter);
            this.restart = false;
        }
        else
        {
            this.restart = true;
        }
        launchDateTime = startupTime;
        installerLogs = getEnv(E1C_INSTALLER_LOGS);
    }

    @Nullable
    public String getInstallerLogs()
    {
        return installerLogs;
    }

    @Nullable
    public String getInstallerSource()
    {
        return installerSource;
    }

    @Nonnull
    public String getLaunchDateTime()
    {
        return launchDateTime;
    }

    /**
     * Throws DateTimeParseException when an inherited stamp does not match the formatter's
     * pattern.
     */
    public ZonedDateTime getLaunchZonedDateTime() throws DateTimeParseException
    {
        return ZonedDateTime.parse(launchDateTime, formatter);
    }

    public boolean isRestart()
    {
        return restart;
    }

    @Nullable
    private String getEnv(String envVar)
    {
        // doPrivileged runs the lookup with this class's own permissions when a security manager
        // restricts its callers.
        return AccessController.doPrivileged((PrivilegedAction<String>)()
                -> System.getenv(envVar));
    }

    private String stripQuotes(String value)
    {
        // Removes a single pair of quotes only when both ends carry one, so "dist" becomes dist
        // and dist" is left unchanged.
        if (value.startsWith("\"") && value.endsWith("\""))
        {
            return value.substring(1, value.length() - 1);
        }

        return value;
    }
}
