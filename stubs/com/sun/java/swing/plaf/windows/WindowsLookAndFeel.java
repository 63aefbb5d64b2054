/*
 * Stand-in for the Windows look and feel, which a JDK outside Windows does not hold. It is the
 * Metal look and feel reporting itself unsupported, so that choosing "Windows" in the Setup
 * dialog falls back as PolitellaFrame already does for any unsupported look and feel.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel
{
    public boolean isSupportedLookAndFeel()
    {
        return false;
    }
}
