/*
 * Keeps app-wide state in static nested classes. SingletonConnectionManager holds the configured
 * servers in memory and mirrors them as JSON in SharedPreferences under "connectionServers",
 * together with "lastNameServer". The current server is stored only as its ID under
 * "IDCurrentServer", where 0 means none. createSingletonConnectionManager has to run first,
 * because several members iterate connectionServers without a null check. SingletonTransport keeps
 * a token, credentials and a URL and builds ksoap2 transports whose timeout depends on the method
 * name. SingletonCurrentActivity holds references to the current Activity and a message view.
 */
package cz.tortero.wmsclient.shareable;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.tortero.wmsclient.Communication.SoapData;
import cz.tortero.wmsclient.settings.GenericCredentials;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.NtlmTransport;
import org.ksoap2.transport.Transport;

public class Singleton {
    public static class SingletonConnectionManager{
        /**
         * Public and mutable, and shared by every static method here; a change persists only once
         * saveToSharedPreferences runs.
         */
        public static List<ConnectionServer> connectionServers ;
        private static SharedPreferences sharedPreferences;
        /**
         * The next free ID. rearangeConnectionServers sets it to size+1, and getNewID advances it.
         */
        private static int newID;
        private static String lastNameServer;
        /**
         * Loads the list and the last server name from preferences, then renumbers the servers.
         */
        public static void createSingletonConnectionManager(SharedPreferences sharedPref){

            setSharedPreferences(sharedPref);
            // Read before the saves below, which write lastNameServer back.
            lastNameServer = sharedPref.getString("lastNameServer", "");
            Gson gson = new Gson();

            String json = sharedPref.getString("connectionServers", "");

            Type type = new TypeToken<List<ConnectionServer>>(){}.getType();

            // Gson returns null for the empty default string, which the check below treats as an
            // empty list.
            connectionServers = gson.fromJson(json, type);

            if (connectionServers == null || connectionServers.size() == 0){
                connectionServers = new ArrayList<ConnectionServer>();
                // Writes "[]" back, so the stored key exists from now on.
                saveToSharedPreferences(sharedPref);
            }
            // IDs are reassigned by list position on every load, and the stored IDCurrentServer
            // follows its server to the new numbering.
            rearangeConnectionServers(sharedPref);
        }

        public static SharedPreferences getSharedPreferences() {
            return sharedPreferences;
        }

        public static void setSharedPreferences(SharedPreferences sharedPreferences) {

            SingletonConnectionManager.sharedPreferences = sharedPreferences;
        }

        /**
         * Persists the new name together with the whole server list.
         */
        public static void setLastNameServer(String lastNameServer, SharedPreferences sharedPreferences) {

            SingletonConnectionManager.lastNameServer = lastNameServer;
            saveToSharedPreferences(sharedPreferences);
        }

        /**
         * Searches linearly with an exact, case-sensitive name match. Returns null for an empty
         * list or when no name matches.
         */
        public static ConnectionServer getServerByName(String name)
        {
            if (connectionServers == null || connectionServers.size() == 0)
            {
                return null;
            }
            for (ConnectionServer connectionServer: connectionServers){
                if (connectionServer.getName().equals(name))
                {
                    return connectionServer;
                }
            }
            return null;
        }
        /**
         * Returns the list index of the current server, or 0 when the list is empty or no ID
         * matches. getCurrentConnectionServer runs on every iteration and can itself store the
         * first server as current.
         */
        public static int getPositionCurrentServer(SharedPreferences sharedPreferences)
        {
            int position = 0;
            if (connectionServers == null || connectionServers.size() == 0)
            {
                return position;
            }
           for (int i = 0; i < connectionServers.size(); i++)
            {
                if (getCurrentConnectionServer(sharedPreferences).getID() == connectionServers.get(i).getID())
                {
                    return i;
                }
            }
            return position;
        }

        /**
         * Never returns null: a null name is replaced by "" and kept.
         */
        public static String getLastNameServer() {
            if (lastNameServer == null)
            {
                lastNameServer = "";
            }
            return lastNameServer;
        }

        private static void rearangeConnectionServers(SharedPreferences sharedPreferences)
        {
            // For example, with three servers the IDs become 1, 2, 3 and newID becomes 4. The
            // current server keeps being current under its new ID; 0 when it is not in the list.
            int currentID = sharedPreferences.getInt("IDCurrentServer", 0);
            int newCurrentID = 0;
            for (int i = 0; i < connectionServers.size(); i++) {
                ConnectionServer connectionServer = connectionServers.get(i);
                // Compares the stored ID against the old ID before it is overwritten on the next
                // line.
                if (connectionServer.getID() == currentID)
                    newCurrentID = i+1;
                connectionServer.setID(i+1);
            }
            newID = connectionServers.size()+1;
            // commit writes synchronously, so the new current ID is on disk before the list is
            // saved.
            sharedPreferences.edit().putInt("IDCurrentServer", newCurrentID).commit();
            saveToSharedPreferences(sharedPreferences);
        }


        /**
         * Returns, in list order, the names of servers whose isActive is true. The result is
         * empty, never null, when there are none.
         */
        public static List<Object> getListNamesVisibleServers(){
            List<Object> listNamesServers = new ArrayList<>();
            if (connectionServers == null || connectionServers.size() ==0)
            {
                return listNamesServers;
            }
            for (ConnectionServer connectionServer: connectionServers){
                if (connectionServer.isActive)
                {
                    listNamesServers.add(connectionServer.name);
                }
            }
            return listNamesServers;
        }

       /**
        * The result is one more than the larger of newID and the highest ID in the list. Each call
        * advances it again. For example, after loading three servers newID is 4, and the first
        * call returns 5 and the next one 6. An empty list resets it to 1. Nothing is persisted.
        */
       public static int getNewID(){
           if (connectionServers == null || connectionServers.size() == 0){
              newID = 1;
           }
           else {
               for (ConnectionServer connectionServer : connectionServers) {
                   if (connectionServer.getID() > newID) {
                       newID = connectionServer.getID();
                   }
               }
               newID++;
           }
            return  newID;
        }

        /**
         * Resolves the stored ID to a server. When the ID matches nothing, including 0, and the
         * list is not empty, the first server becomes current and its ID is written to
         * preferences. So this getter can change stored state. It returns null only for a null or
         * empty list.
         */
        public static ConnectionServer getCurrentConnectionServer(SharedPreferences sharedPreferences){

            int currentID = sharedPreferences.getInt("IDCurrentServer", 0);
            if (currentID == 0 && (connectionServers == null || connectionServers.size() == 0))
                return null;

            if (connectionServers == null || connectionServers.size() == 0){
                return null;}
            for (ConnectionServer connectionServer : connectionServers){
                    if (connectionServer.getID() == currentID){
                        return connectionServer;
                    }
            }
            ConnectionServer newCurrentConnectionServer = connectionServers.get(0);
            setCurrentConnectionServer(newCurrentConnectionServer,sharedPreferences);
            return newCurrentConnectionServer; // if currentConnection server is not in the list, return the first connectionServer in the list and save it to shared preferences
        }

        /**
         * A null argument clears the selection to 0 and returns true. Otherwise the ID is stored
         * only when a server with the same ID is in the list; matching is by ID, not by identity.
         * Returns false when there is no match or the list is null.
         */
        public static boolean setCurrentConnectionServer(ConnectionServer connectionServer, SharedPreferences sharedPreferences){
            if (connectionServer == null){
                SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                prefsEditor.putInt("IDCurrentServer", 0);
                prefsEditor.commit();
                return true;
            }
            if(connectionServers == null)
                return false;

            for (ConnectionServer connectionS : connectionServers){
                if (connectionS.getID() == connectionServer.getID()){
                    SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
                    prefsEditor.putInt("IDCurrentServer", connectionS.getID());
                    prefsEditor.commit();
                    return true;
                }
            }

            return false;
        }

        /**
         * An empty name never counts as unique. Names are compared exactly and case-sensitively.
         */
        public static boolean isUniqueNameServer(String nameNewServer){
            if (nameNewServer.equals("")) return false;
            if( connectionServers == null || connectionServers.size() == 0){
                return true;
            }
            for (ConnectionServer connectionServer: connectionServers){
                if (connectionServer.getName().equals(nameNewServer)){
                    return false;
                }
            }
            return true;
        }

        /**
         * Returns the first server with this ID, or null when none has it.
         */
        public static ConnectionServer getServerByID(int id){
            for (ConnectionServer connectionServer : connectionServers)
                if (connectionServer.getID() == id)
                    return connectionServer;
            return null;
        }
        /**
         * Builds and adds the server only when neither its ID nor its name is in use, then
         * persists the list. Otherwise it only prints a message, and the caller gets no signal
         * either way.
         */
        public static void addNewConnectionServer(SharedPreferences sharedPref, int id,  String name, String URL,  boolean isWinAuthentication, String domain, boolean isActive){


            if(!isConnectionServerID(id) && !isConnectionServerName(name)){
                ConnectionServer connectionServer = new ConnectionServer(id, name, URL, isWinAuthentication, domain, isActive);
                connectionServers.add(connectionServer);
                SingletonConnectionManager.saveToSharedPreferences(sharedPref);

            }
            else{
                System.out.println("id or name already exists");
            }
        }

        /**
         * Empties the list, persists it and clears the current ID to 0. Always returns true.
         */
        public static boolean removeAllServers(SharedPreferences sharedPreferences)
        {
            connectionServers = new ArrayList<ConnectionServer>();
            saveToSharedPreferences(sharedPreferences);
            SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
            prefsEditor.putInt("IDCurrentServer", 0);
            prefsEditor.commit();
            return true;
        }

        /**
         * Applies the same ID and name uniqueness rule as addNewConnectionServer, for an already
         * built server.
         */
        public static void addConnectionServer(SharedPreferences sharedPref, ConnectionServer connectionServer)
        {

            if(!isConnectionServerID(connectionServer.getID()) && !isConnectionServerName(connectionServer.getName())){

                connectionServers.add(connectionServer);
                SingletonConnectionManager.saveToSharedPreferences(sharedPref);

            }
            else{
                System.out.println("id or name already exists");
            }
        }

        private static boolean isConnectionServerID(int devID){
            for (  ConnectionServer connectionServer: connectionServers){
                if (connectionServer.getID() == devID){
                    return true;
                }
            }
            return false;
        }

        private static boolean isConnectionServerName(String devName){
            for ( ConnectionServer connectionServer: connectionServers){
                    if (connectionServer.getName().equals(devName)){
                        return true;
                    }
            }
            return false;
        }

        /**
         * An ID of 0, the value that means no server for IDCurrentServer, never counts as new. Any
         * ID not already in the list does.
         */
        public static boolean isNewServer(ConnectionServer newConnectionServer){
            int newId = newConnectionServer.getID();
            if (newId == 0)
                return false;

            if (connectionServers == null || connectionServers.size() == 0)
                return true;

            for (ConnectionServer connectionServer: connectionServers)
            {
                if (connectionServer.getID() == newId)
                    return false;
            }
            return true;
        }

        /**
         * Wraps around: with servers A, B and C, the server after C is A. Returns null when there
         * are fewer than two servers or the given one is not in the list.
         */
        private static ConnectionServer getNextConnectionServer(ConnectionServer currentConnectionServer){
            if (connectionServers == null || connectionServers.size() <= 1)
                return null;

            for (int i = 0; i < connectionServers.size(); i++){
                if (connectionServers.get(i).getID() == currentConnectionServer.getID())
                {
                    if (connectionServers.size()-1 == i)
                        return connectionServers.get(0);
                    else
                    return connectionServers.get(i+1);
                }
            }
            return null;
        }

        /**
         * The ID is read before anything changes. Then the current server moves to the next one,
         * or is cleared to 0 when it was the only server, and only after that is the old server
         * removed and the list saved. requireNonNull throws a NullPointerException when the list
         * is empty, because there is no current server.
         */
        public static boolean removeCurrentConnectionServer(SharedPreferences sharedPreferences){
            int idCurrent = Objects.requireNonNull(getCurrentConnectionServer(sharedPreferences)).getID();
            ConnectionServer nextConnectionServer = getNextConnectionServer(getCurrentConnectionServer(sharedPreferences));
            setCurrentConnectionServer(nextConnectionServer, sharedPreferences);
            return removeConnectionServer(sharedPreferences,idCurrent);
        }

        /**
         * Removes the first server with a matching ID and persists the list. It does not touch
         * IDCurrentServer; removeCurrentConnectionServer handles that.
         */
        public static boolean removeConnectionServer(SharedPreferences sharedPref, int id) {

            if (connectionServers == null || connectionServers.size() == 0)
                return false;

            for ( int i = 0; i < connectionServers.size(); i++)
            {
                ConnectionServer connectionServer = connectionServers.get(i);
                if (connectionServer.getID()== id){
                    connectionServers.remove(i);
                    saveToSharedPreferences(sharedPref);
                    return true;
                }
            }
            return false;
        }

        /**
         * The list is committed first, inside a try that only logs a failure. lastNameServer is
         * then put on the same editor and committed again.
         */
        public static void saveToSharedPreferences(SharedPreferences sharedPref){
            Gson gson = new Gson();
            SharedPreferences.Editor prefsEditor = sharedPref.edit();

            String jsonNew = gson.toJson(connectionServers);
            prefsEditor.putString("connectionServers", jsonNew);
            try {
                prefsEditor.commit();
            } catch (Exception e)
            {
                XLog.e("error", e.toString());
            }

            prefsEditor.putString("lastNameServer", getLastNameServer());
            prefsEditor.commit();

        }
    }

    /**
     * Holds connection state that stays the same across calls: session token, credentials and
     * service URL.
     */
    public static class SingletonTransport {
        private static String token;
        private static Transport transport;
        private static GenericCredentials credentials;
        /**
         * Timeouts in milliseconds: 60 s for ProcessXml and 10 s for every other method. These are
         * public and can be changed at run time.
         */
        public static int TIMEOUT_IN_MILISECONDS = 60000;
        public static int TIMEOUT_NON_WEB = 10000;
        private static String httpURL;

        /**
         * Clears the cached transport and copies the URL and credentials from the given SoapData.
         */
        public static void setValue(SoapData soapData) {
            SingletonTransport.transport = null;
            SingletonTransport.httpURL = soapData.getURL();
            SingletonTransport.credentials = soapData.getCredentials();
        }

        public static void setToken(String tok) {
            SingletonTransport.token = tok;
        }

        public static String getToken() {
            return token;
        }

        public static GenericCredentials getCredentials() {
            return credentials;
        }

        public static void setCredentials(GenericCredentials credent) {
            SingletonTransport.credentials = credent;
        }

        /**
         * Builds a new transport from the given SoapData on each call, not from the stored fields.
         * Credentials of type NTLMCredentials get an NtlmTransport configured with username,
         * password, domain and workspace. Any other credentials get a plain HttpTransportSE; since
         * instanceof is false for null, this includes null credentials.
         */
        public static Transport createTransport(SoapData soap) {

            int timeOut;
            if (soap.getMETHOD_NAME().equals("ProcessXml"))
                timeOut = SingletonTransport.TIMEOUT_IN_MILISECONDS;
            else
                timeOut = SingletonTransport.TIMEOUT_NON_WEB;
            if (soap.getCredentials() instanceof GenericCredentials.NTLMCredentials) {
                NtlmTransport transport = new NtlmTransport(soap.getURL(), timeOut);
                transport.setCredentials(soap.getCredentials().username, soap.getCredentials().password, soap.getCredentials().domain, soap.getCredentials().workspace);
                return transport;
            } else {
                return new HttpTransportSE(soap.getURL(), timeOut);
            }

        }
    }

    /**
     * Static references through which the current Activity and a message view can be reached from
     * non-UI code. They keep the Activity reachable until replaced.
     */
    public static class SingletonCurrentActivity {
        private static Activity currentActivityReference;
        /**
         * Package-private, so classes in this package can read it directly without the getter.
         */
        static View viewMessageReference;
        public static int softwareScanner;

        public static Activity getCurrentActivity() {
            return currentActivityReference;
        }
        public static void setCurrentActivityReference(Activity mainActivity) {

            SingletonCurrentActivity.currentActivityReference = mainActivity;
        }

        public static View getViewMessageReference(){
            return viewMessageReference;
        }

        public static void setViewMessageReference(View viewMessage){
            viewMessageReference = viewMessage;
        }

    }
}
