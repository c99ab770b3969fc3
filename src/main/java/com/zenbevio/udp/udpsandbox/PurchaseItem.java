package com.zenbevio.udp.udpsandbox;

import java.io.Serializable;

public class PurchaseItem implements Serializable
{
    public String getProductId()
    {
        throw null;
    }

    public String getTitle()
    {
        throw null;
    }
}
