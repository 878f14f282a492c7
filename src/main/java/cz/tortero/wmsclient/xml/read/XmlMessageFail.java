/*
 * Represents a failed message. It copies start, stop and the database number from an already
 * parsed XmlMessage, starts with an empty item list, and adds a detail, an audit log and a
 * session-timeout flag.
 */
package cz.tortero.wmsclient.xml.read;

import java.util.ArrayList;

public class XmlMessageFail extends XmlMessage{

    XmlDetail detail;

    XmlAuditlog auditlog;

    boolean sessionTimeOut;

    /**
     * detail and auditlog stay null until their setters are called, and sessionTimeOut starts as
     * false.
     */
    public XmlMessageFail(XmlMessage xmlMessage) {

        this.start = xmlMessage.start;
        this.stop = xmlMessage.stop;
        this.databaseNumber = xmlMessage.databaseNumber;
        this.xmlItems = new ArrayList<>();
        this.sessionTimeOut = false;
    }

    public XmlDetail getDetail() {
        return detail;
    }

    public void setDetail(XmlDetail detail) {
        this.detail = detail;
    }

    public XmlAuditlog getAuditlog() {
        return auditlog;
    }

    public void setAuditlog(XmlAuditlog auditlog) {
        this.auditlog = auditlog;
    }

    public boolean isSessionTimeOut() {
        return sessionTimeOut;
    }

    public void setSessionTimeOut(boolean sessionTimeOut) {
        this.sessionTimeOut = sessionTimeOut;
    }
}
