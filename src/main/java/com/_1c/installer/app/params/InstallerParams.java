/*
 * Builds the installer's startup settings from the command-line arguments and values taken from
 * the environment. The source directory comes from the --source argument when that flag appears,
 * and otherwise from the environment value. It is resolved once, in the constructor, to an
 * absolute normalized path. A path string the file system rejects becomes a BadParametersException
 * carrying the localized message.
 */
package com._1c.installer.app.params;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class InstallerParams
{
    private static final String SOURCE_PATH = "--source";

    /**
     * Stays null when neither the arguments nor the environment supply a source.
     */
    private Path sourceDirectory;
    private String launchDateTime;

    private final String[] startupParams;
    private final boolean restart;

    /**
     * A null argument array or an empty launch stamp fails with IllegalArgumentException. A
     * repeated --source flag fails with BadParametersException.
     */
    public InstallerParams(@Nonnull String[] startupParams, @Nullable String envSource, @Nonnull String launchDateTime,
                           boolean restart)
    {
        Preconditions.checkArgument(startupParams != null, "startupParams must be not null");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(launchDateTime), "launchDateTime must not be null or empty");
        this.startupParams = startupParams;
        this.launchDateTime = launchDateTime;
        // A trailing --source with no value yields "", which resolves below to the absolute
        // current working directory.
        String sourceDir = ParametersUtils.getParameter(startupParams, SOURCE_PATH);
        // The command line takes precedence, and the environment value is used only when the flag
        // is absent.
        sourceDir = sourceDir == null ? envSource : sourceDir;
        this.sourceDirectory = getSourceDirectory(sourceDir);
        this.restart = restart;
    }

    @Nonnull
    public String[] getStartupParams()
    {
        return startupParams;
    }

    @Nonnull
    public String getLaunchDateTime()
    {
        return launchDateTime;
    }

    @Nonnull
    public Optional<Path> getSourceDirectory()
    {
        return Optional.ofNullable(sourceDirectory);
    }

    public boolean isSourceDirectoryDefinedByUser()
    {
        // Checks only for the exact flag token, ignoring case as the parameter parser does. A source
        // that came from the environment does not count as user-defined.
        return Arrays.stream(startupParams).anyMatch(s -> s != null && SOURCE_PATH.equalsIgnoreCase(s));
    }

    public boolean isRestart()
    {
        return restart;
    }

    @Nullable
    private Path getSourceDirectory(@Nullable String sourcePath)
    {
        if (sourcePath == null)
        {
            return null;
        }
        try
        {
            // Relative paths resolve against the working directory before normalization, so a/../b
            // becomes <cwd>/b.
            return Paths.get(sourcePath).toAbsolutePath().normalize();
        }
        catch (InvalidPathException e)
        {
            throw new BadParametersException(IMessagesList.Messages.incorrectDistroPath(sourcePath));
        }
    }
}
