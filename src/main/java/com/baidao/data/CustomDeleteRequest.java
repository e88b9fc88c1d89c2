/*
 * Request body naming the stock codes to remove for one user.
 */
package com.baidao.data;

import java.util.List;

public class CustomDeleteRequest {
    public String username;
    public List<String> stockCodes;
}
