/*
 * Plain holder for one post: name, short and long description, URL, posting date-time, and an
 * integer id. Callers read and change it only through the getters and setters. Id is never set by
 * a constructor and stays 0 until setId is called.
 */
package master.piggy.com.dailymaster;

public class GetDataAdapter {

    int Id;
    String name;
    String logndesc,sortdesc,posteddatetime,url;

    public GetDataAdapter() {
    }

    /**
     * Arguments arrive in the order name, sortdesc, logndesc, url, posteddatetime, which differs
     * from the order the fields are declared.
     */
    public GetDataAdapter(String name,String sortdesc,String logndesc,String url,String posteddatetime) {
        this.name = name;
        this.sortdesc = sortdesc;
        this.logndesc = logndesc;
        this.url = url;
        this.posteddatetime = posteddatetime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getsortdesc() {
        return sortdesc;
    }

    public void setsortdesc(String sortdesc) {
        this.sortdesc = sortdesc;
    }
    public String getlogndesc() {
        return logndesc;
    }


    public void setlogndesc(String logndesc) {
        this.logndesc = logndesc;
    }
    public String geturl() {
        return url;
    }


    public void seturl(String url) {
        this.url = url;
    }
    public String getposteddatetime() {
        return posteddatetime;
    }


    public void setposteddatetime(String posteddatetime) {
        this.posteddatetime = posteddatetime;
    }

}
