// Stand-in for the i18n library: each method returns its default string, with {0}, {1}... filled
// in from the call's arguments. It has no translations.
package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;
import java.text.MessageFormat;

import javax.annotation.Nonnull;

public final class LocalizableFactory
{
    private LocalizableFactory()
    {
    }

    @Nonnull
    public static <T> T create(@Nonnull Class<T> type)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> MessageFormat.format(method.getAnnotation(DefaultString.class).value(), args)));
    }
}
