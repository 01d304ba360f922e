/*
 * Reads the installer's environment, resolves the command-line arguments against the source,
 * launch stamp and restart flag found there, and prints the result. A bad parameter or an
 * unparsable launch stamp does not produce a stack trace: the user gets only the exception's
 * message on standard error, and the process exits with status 1.
 */
import com._1c.installer.app.params.BadParametersException;
import com._1c.installer.app.params.InstallerEnv;
import com._1c.installer.app.params.InstallerParams;

import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;

/**
 * The caller's part: reads the environment, resolves the command line against it and prints the result.
 */
public class Example
{
    public static void main(String[] args)
    {
        try
        {
            InstallerEnv env = new InstallerEnv();
            InstallerParams params = new InstallerParams(args, env.getInstallerSource(), env.getLaunchDateTime(),
                    env.isRestart());
            // The zoned form is built by parsing the launch stamp, so a malformed stamp throws
            // DateTimeParseException, which the catch below handles.
            ZonedDateTime launch = env.getLaunchZonedDateTime();
            // The directory is empty when neither the flag nor the environment supplies one.
            System.out.println("Source directory: " + params.getSourceDirectory().map(Object::toString).orElse("none"));
            System.out.println("Defined by user: " + params.isSourceDirectoryDefinedByUser());
            System.out.println("Launch date-time: " + params.getLaunchDateTime() + " (" + launch + ")");
            System.out.println("Restart: " + params.isRestart());
            System.out.println("Logs: " + env.getInstallerLogs());
        }
        catch (BadParametersException | DateTimeParseException e)
        {
            System.err.println(e.getMessage());
            // The nonzero status lets a calling script detect the failure.
            System.exit(1);
        }
    }
}
