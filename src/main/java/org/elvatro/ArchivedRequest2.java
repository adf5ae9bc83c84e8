package org.elvatro;

public class ArchivedRequest2 {

    public String id;

    public String requestContent;
}
