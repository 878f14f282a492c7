/*
 * Keeps a process-wide list of connection servers, saved as JSON in SharedPreferences under
 * "connectionServers", together with the ID of the selected server ("IDCurrentServer") and a
 * last-used name ("lastNameServer"). createSingletonConnectionManager must run first: it loads the
 * list with Gson and renumbers the IDs, and several lookups iterate the list without checking it
 * for null. Every change to the list writes the whole list back through saveToSharedPreferences.
 * The current server is stored only as an ID, so getCurrentConnectionServer searches the list on
 * each call and falls back to the first entry when the ID matches none.
 */
package cz.tortero.wmsclient.shareable;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SingletonConnectionManager {

    /**
     * Shared by every caller; list order is the display order and decides the IDs handed out on
     * the next load.
     */
    public static List<ConnectionServer> connectionServers;
    private static SharedPreferences sharedPreferences;

    /**
     * Written back to preferences on every saveToSharedPreferences call, not only by
     * setLastNameServer.
     */
    private static String lastNameServer;
    /**
     * Set to size+1 on load and only ever raised by getNewID, so it can run ahead of the highest
     * ID in the list.
     */
    private static int newID;

    public static void createSingletonConnectionManager(SharedPreferences sharedPref) {
        setSharedPreferences(sharedPref);
        // Read before the saves below, which write lastNameServer back.
        lastNameServer = sharedPref.getString("lastNameServer", "");

        // load ConnectionServers from SharedPreferences
        Gson gson = new Gson();
        // A missing key yields an empty string, which Gson parses to null; the check below covers
        // that case.
        String json = sharedPref.getString("connectionServers", "");

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ConnectionServer objects instead of generic maps.
        Type type = new TypeToken<List<ConnectionServer>>(){}.getType();
        connectionServers = gson.fromJson(json, type);

        if(connectionServers == null || connectionServers.size() == 0) {
            connectionServers = new ArrayList<>();
            saveToSharedPreferences(sharedPref);
        }
        // Runs on every load, so stored IDs are renumbered 1..n in list order. For example, stored
        // IDs 3 and 7 become 1 and 2, and newID becomes 3. The current server follows its server.
        rearangeConnectionServers(sharedPref);
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
    public static void setSharedPreferences(SharedPreferences sharedPreferences) {
        SingletonConnectionManager.sharedPreferences = sharedPreferences;
    }
    /**
     * Saves the whole state, so the current list is written again along with the new name.
     */
    public static void setLastNameServer(String lastNameServer, SharedPreferences sharedPreferences) {
        SingletonConnectionManager.lastNameServer = lastNameServer;
        SingletonConnectionManager.saveToSharedPreferences(sharedPreferences);
    }

    /**
     * Exact, case-sensitive match; the first server with that name wins, and null means no match
     * or an empty list.
     */
    public static ConnectionServer getServerByName(String name) {
        if(connectionServers == null || connectionServers.size() == 0) {
            return null;
        }
        for(ConnectionServer connectionServer : connectionServers) {
            if (connectionServer.getName().equals(name)) {
                return connectionServer;
            }
        }
        return null;
    }

    /**
     * Each comparison calls getCurrentConnectionServer, which selects and saves the first server
     * when the stored ID matches none, so the result is then 0.
     */
    public static int getPositionCurrentServer(SharedPreferences sharedPreferences) {
        if(connectionServers == null || connectionServers.size() == 0) {
            return 0;
        }
        for(int i = 0; i < connectionServers.size(); i++) {
            if (getCurrentConnectionServer(sharedPreferences).getID() == connectionServers.get(i).getID()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Replacing null with "" means the saved value and every caller get a string, never null.
     */
    public static String getLastNameServer() {
        if(lastNameServer == null) {
            lastNameServer = "";
        }
        return lastNameServer;
    }

    /**
     * A stored current ID that matches no entry, for example 9 with IDs 3 and 7, leaves
     * newCurrentID at 0, so no server stays selected. The current ID is committed before the list
     * is saved.
     */
    private static void rearangeConnectionServers(SharedPreferences sharedPreferences) {
        int currentID = sharedPreferences.getInt("IDCurrentServer", 0);
        int newCurrentID = 0;
        for(int i = 0; i < connectionServers.size(); i++) {
            ConnectionServer connectionServer =  connectionServers.get(i);
            if(connectionServer.getID() == currentID) {
                newCurrentID = i+1;
            }
            connectionServer.setID(i+1);
        }
        newID = connectionServers.size()+1;
        sharedPreferences.edit().putInt("IDCurrentServer", newCurrentID).commit();
        saveToSharedPreferences(sharedPreferences);
    }

    /**
     * Returns names of entries whose isActive is true, in list order; an empty or missing list
     * gives an empty list, never null.
     */
    public static List<String> getListNamesVisibleServers() {
        List<String> listNamesServers = new ArrayList<>();
        if(connectionServers == null || connectionServers.size() == 0) {
            return listNamesServers;
        }
        for(ConnectionServer connectionServer : connectionServers) {
            if(connectionServer.isActive) {
                listNamesServers.add(connectionServer.name);
            }
        }
        return listNamesServers;
    }

    /**
     * Returns one more than the larger of the previous newID and the highest ID in the list. After
     * loading three servers newID is 4, no ID exceeds it, so the first call returns 5 and the next
     * returns 6. An empty list resets it to 1.
     */
    public static int getNewID() {

        if(connectionServers == null || connectionServers.size() == 0) {
            newID = 1;
            return newID;
        }
        for(ConnectionServer connectionServer : connectionServers) {
            if(connectionServer.getID() > newID) {
                newID = connectionServer.getID();
            }
        }
        newID++;
        return newID;
    }

    /**
     * Reads the selected ID fresh from preferences on each call.
     */
    public static ConnectionServer getCurrentConnectionServer(SharedPreferences sharedPref) {

        int currentID = sharedPref.getInt("IDCurrentServer", 0);

        if(currentID == 0) {
            if(connectionServers == null || connectionServers.size() == 0) {
                return null;
            }
        }

        if(connectionServers == null || connectionServers.size() == 0) {
            return null;
        }
        // When no entry has the stored ID (including 0 while the list has servers), the first
        // server is made current and saved, so a non-empty list always yields a server.
        for(ConnectionServer connectionServer : connectionServers) {
            if(connectionServer.getID() == currentID) {
                return connectionServer;
            }
        }
        ConnectionServer newCurrentConnectionServer = connectionServers.get(0);
        setCurrentConnectionServer(newCurrentConnectionServer, sharedPref);
        return newCurrentConnectionServer;

    }

    /**
     * Null clears the selection to 0 and returns true. Otherwise the server is matched by ID, not
     * by reference; false leaves the stored selection unchanged.
     */
    public static boolean setCurrentConnectionServer(ConnectionServer connectionServer, SharedPreferences sharedPref) {
        if(connectionServer == null) {
            SharedPreferences.Editor prefsEditor = sharedPref.edit();
            prefsEditor.putInt("IDCurrentServer", 0);
            prefsEditor.commit();
            return true;
        }
        if(connectionServers == null) {
            return false;
        }
        for(ConnectionServer connectionS : connectionServers) {
            if(connectionS.getID() == connectionServer.getID()) {
                SharedPreferences.Editor prefsEditor = sharedPref.edit();
                prefsEditor.putInt("IDCurrentServer", connectionS.getID());
                prefsEditor.commit();
                return true;
            }
        }
        return false;
    }

    /**
     * An empty name is rejected; comparison is exact and case-sensitive.
     */
    public static boolean isUniqueNameServer(String nameNewServer) {
        if(nameNewServer.equals("")) {
            return false;
        }
        if(connectionServers == null || connectionServers.size() == 0) {
            return true;
        }
        for(ConnectionServer connectionServer : connectionServers)
            if(connectionServer.getName().equals(nameNewServer))
                return false;
        return true;
    }


    /**
     * Requires the list to have been loaded; returns null when no entry has the ID.
     */
    public static ConnectionServer getServerByID(int id) {
        for(ConnectionServer connectionServer : connectionServers) {
            if (connectionServer.getID() == id) {
                return connectionServer;
            }
        }
        return null;
    }


    /**
     * The server is built and added only when neither its ID nor its name exists yet; otherwise a
     * message is printed and neither the list nor preferences change.
     */
    public static void addNewConnectionServer(SharedPreferences sharedPref, int id, String name, String URL, boolean isWinAuthentication, String domain, boolean isActive) {
        if(!isConnectionServerID(id) && !isConnectionServerName(name)){
            ConnectionServer connectionServer = new ConnectionServer(id, name, URL, isWinAuthentication, domain, isActive);
            connectionServers.add(connectionServer);
            saveToSharedPreferences(sharedPref);
        } else {
            System.out.println("id or name already exists");
        }
    }

    /**
     * Resets both the list and the selected ID to 0, and always reports true.
     */
    public static boolean removeAllServers(SharedPreferences sharedPreferences) {
        connectionServers = new ArrayList<>();
        saveToSharedPreferences(sharedPreferences);
        SharedPreferences.Editor prefsEditor = sharedPreferences.edit();
        prefsEditor.putInt("IDCurrentServer", 0);
        prefsEditor.commit();
        return true;
    }


    /**
     * Adds the given object itself, so later changes to it show up in the next save.
     */
    public static void addConnectionServer(SharedPreferences sharedPref, ConnectionServer connectionServer) {
        if(!isConnectionServerID(connectionServer.getID()) && !isConnectionServerName(connectionServer.getName())){
            connectionServers.add(connectionServer);
            saveToSharedPreferences(sharedPref);
        } else {
            System.out.println("id or name already exists");
        }
    }

    private static boolean isConnectionServerID(int id){
        for(ConnectionServer connectionServer : connectionServers) {
            if(connectionServer.getID() == id)
                return true;
        }
        return false;
    }

    private static boolean isConnectionServerName(String name){
        for(ConnectionServer connectionServer : connectionServers) {
            if(connectionServer.getName().equals(name))
                return true;
        }
        return false;
    }

    /**
     * ID 0 never counts as new; otherwise only the ID is checked, not the name.
     */
    public static boolean isNewServer(ConnectionServer newConnectionServer){
        int newId = newConnectionServer.getID();
        if(newId == 0) {
            return false;
        }
        if(connectionServers == null || connectionServers.size() == 0 ) {
            return true;
        }
        for(ConnectionServer connectionServer : connectionServers) {
            if(connectionServer.getID() == newId)
                return false;
        }
        return true;
    }

    /**
     * Wraps around: with IDs [1, 2, 3], the server after 3 is 1. Returns null with fewer than two
     * entries or when the server is not in the list.
     */
    private static ConnectionServer getNextConnectionServer(ConnectionServer connectionServer){

        if(connectionServers == null || connectionServers.size() <= 1) {
            return null;
        }
        for(int i = 0; i < connectionServers.size(); i++) {
            if(connectionServers.get(i).getID() == connectionServer.getID()) {
                if(connectionServers.size()-1 == i) {
                    return connectionServers.get(0);
                }
                return connectionServers.get(i+1);
            }
        }
        return null;
    }

    /**
     * Expects a current server, so the list must not be empty. The next server is chosen and
     * selected before removal so the selection never points at a removed entry; with one server
     * the next is null and the selection is cleared to 0.
     */
    public static boolean removeCurrentConnectionServer(SharedPreferences sharedPref) {
        int idCurrent = getCurrentConnectionServer(sharedPref).getID();
        ConnectionServer nextConnectionServer = getNextConnectionServer(getCurrentConnectionServer(sharedPref));
        setCurrentConnectionServer(nextConnectionServer, sharedPref);
        return removeConnectionServer(sharedPref, idCurrent);
    }

    /**
     * Removes only the first entry with the ID and saves; the selected ID is not touched here, and
     * false means nothing was written.
     */
    public static boolean removeConnectionServer(SharedPreferences sharedPref, int id) {
        if(connectionServers == null || connectionServers.size() == 0) {
            return false;
        } else {
            for(int i = 0; i < connectionServers.size(); i++ ) {
                ConnectionServer server = connectionServers.get(i);
                if(server.getID() == id) {
                    connectionServers.remove(i);
                    saveToSharedPreferences(sharedPref);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Writes the list and commits, then adds lastNameServer and commits again; a failure in the
     * first commit is only logged.
     */
    public static void saveToSharedPreferences(SharedPreferences sharedPref) {
        Gson gson = new Gson();
        SharedPreferences.Editor prefsEditor = sharedPref.edit();

        // A null list becomes the JSON text "null", which loads back as null and is then replaced
        // by an empty list.
        String jsonNew = gson.toJson(connectionServers);
        prefsEditor.putString("connectionServers", jsonNew);

        try {
            prefsEditor.commit();
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
        prefsEditor.putString("lastNameServer", SingletonConnectionManager.getLastNameServer());
        prefsEditor.commit();
    }

}
