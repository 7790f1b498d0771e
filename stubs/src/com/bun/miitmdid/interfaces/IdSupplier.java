// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the ids handed to IIdentifierListener.OnSupport.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();

    String getVAID();

    String getAAID();
}
