/*
 * Request holding a raw list of account names, serialized with Gson; the list starts empty and
 * getAccList returns it for in-place filling.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ClientAccountCheckReq extends ClientBaseReq
{
    public List accList;
    
    public ClientAccountCheckReq()
    {
        accList = new ArrayList();
    }
    
    public static void main(String[] args)
    {
        ClientAccountCheckReq clientCheckReq = new ClientAccountCheckReq();
        // main sets code 12 and two accounts and prints the Gson JSON, where accList appears as a
        // two-string array.
        clientCheckReq.setCode(12);
        clientCheckReq.setInfo("ClientAccountCheckReq");
        clientCheckReq.getAccList().add("alex.sample");
        clientCheckReq.getAccList().add("demo");
        Gson gson = new Gson();
        String data = gson.toJson(clientCheckReq);
        System.out.println(data);
    }
    
    public List getAccList()
    {
        return accList;
    }
    
    public void setAccList(List accList)
    {
        this.accList = accList;
    }
}
