package com._1c.installer.app.params;

import java.util.ArrayList;
import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ParametersUtils
{
    private ParametersUtils()
    {
    }

    /**
     * Retrieves single parameter values from startup parameters.
     *
     * @param params parameters.
     * @param name parameter name.
     *
     * @return parameter value or {@code null} if not present.
     *
     * @throws BadParametersException when more then one value is passed for the parameter.
     */
    @Nullable
    public static String getParameter(@Nonnull String[] params, @Nonnull String name) throws BadParametersException
    {
        Collection<String> values = new ArrayList<>();
        for (int i = 0; i < params.length; i++)
        {
            // The element after the name is taken as its value, even if it is another flag.
            if (params[i].equalsIgnoreCase(name))
            {
                if (i == params.length - 1)
                {
                    // A trailing flag yields an empty value rather than null, so the flag still
                    // counts as present.
                    values.add("");
                }
                else
                {
                    values.add(params[i + 1]);
                }
            }
        }
        if (values.isEmpty())
        {
            return null;
        }
        else if (values.size() > 1)
        {
            throw new BadParametersException(
                    IMessagesList.Messages.multipleValuesForParameter(name, values));
        }

        return values.iterator().next();
    }
}
