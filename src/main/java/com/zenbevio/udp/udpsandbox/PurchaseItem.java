/*
 * Immutable product id and title pair. It is Serializable, so it can be carried in an Intent or
 * Bundle extra.
 */
package com.zenbevio.udp.udpsandbox;

import java.io.Serializable;

public class PurchaseItem implements Serializable
{
    private final String productId;
    private final String title;

    public PurchaseItem(String productId, String title)
    {
        this.productId = productId;
        this.title = title;
    }

    public String getProductId()
    {
        return productId;
    }

    public String getTitle()
    {
        return title;
    }
}
