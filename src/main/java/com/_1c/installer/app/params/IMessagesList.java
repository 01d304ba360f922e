/*
 * Declares the localized messages used when startup parameters are rejected. Each method's
 * DefaultString holds its default text, and the numbered placeholders follow the parameter order.
 */
package com._1c.installer.app.params;

import com.e1c.g5.i18n.DefaultString;
import com.e1c.g5.i18n.Localizable;
import com.e1c.g5.i18n.LocalizableFactory;

import java.util.Collection;

@Localizable
@SuppressWarnings("InterfaceNeverImplemented")
interface IMessagesList
{
    /**
     * Shared instance built by LocalizableFactory, through which callers obtain the message text.
     */
    IMessagesList Messages = LocalizableFactory.create(IMessagesList.class);

    @DefaultString("Parameter {0} has multiple values: {1}.")
    String multipleValuesForParameter(String parameter, Collection<String> values);

    @DefaultString("Path to distro is not correct: {0}.")
    String incorrectDistroPath(String path);
}
