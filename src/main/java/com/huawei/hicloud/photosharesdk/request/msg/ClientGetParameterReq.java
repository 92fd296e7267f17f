/*
 * Request listing parameter names as a raw List that starts empty, read and written with Gson.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ClientGetParameterReq extends ClientBaseReq
{
    private List parasName;

    public ClientGetParameterReq()
    {
        this.parasName = new ArrayList();
    }

    public static void main(String[] args)
    {
        Gson gson = new Gson();
        // main parses JSON instead of producing it: Gson fills parasName with the four names and
        // by default ignores the unknown "test" key rather than failing.
        ClientGetParameterReq req1 = gson
                .fromJson(
                        "{\"test\":\"test\",\"parasName\":[\"dbank_sid\",\"dbank_secret\",\"photo_num\",\"photo_exp\"],\"info\":\"ClientGetParameterReq\"}",
                        ClientGetParameterReq.class);
        System.out.println(req1);

    }

    public List getParasName()
    {
        return parasName;
    }

    public void setParasName(List parasName)
    {
        this.parasName = parasName;
    }
}
