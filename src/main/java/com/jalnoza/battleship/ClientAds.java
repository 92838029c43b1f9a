/*
 * Fetches a house ad on a background thread and later hands its image to the game. getHouseAds
 * requests an ad description and keeps it only when it advertises another package. It then stores
 * that package's store link in DataServer, downloads the image into bm and posts houseads to the
 * global resolver. showHouseAds converts bm into a libGDX Pixmap, or posts badimageads when no
 * image has been loaded.
 */
package com.jalnoza.battleship;

import android.app.Activity;
import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Pixmap;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutionException;

public class ClientAds implements AdsResolver{

    private IGlobalResolver pIGlobalResolver;

    private Activity mActivity;

    private String URL_IMAGE = "http://houseads.example/img/houseads.jpg";

    private Bitmap bm;

    public ClientAds(Activity mActivity){

        this.mActivity = mActivity;
    }

    public void setGlobal(IGlobalResolver pIGlobalResolver) {
        this.pIGlobalResolver = pIGlobalResolver;
    }

    @Override
    public void getHouseAds() {

        Runnable r = new Runnable() {

            @Override
            public void run() {

                ResponseAds mResponseAds;

                String response = "";
                String url = "http://houseads.example/getads.php?t=YOUR_ADS_TOKEN";
                try {
                    // get() blocks this thread, not the UI thread, until the request ends. On
                    // interruption or failure, response stays empty and is still parsed.
                    response = new ClientRequest().execute(url).get();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }


                mResponseAds = new JSONParserAds().ParseResponse(response);


                // The ad is used only when status and ads are both true and its package differs
                // from this game's own.
                if(mResponseAds.status && mResponseAds.ads && !mResponseAds.packageName.equals("com.jalnoza.battleship")){

                    URL_IMAGE = "http://" + mResponseAds.link;
                    DataServer.ADS_APP_PACKAGE = mResponseAds.packageName;
                    DataServer.ADS_APP_URL = "market://details?id=" + mResponseAds.packageName;

                    try { 
                        bm = new GetWebImage().execute(URL_IMAGE).get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }

                    if(pIGlobalResolver != null)
                        pIGlobalResolver.globalMessage("houseads");

                }

            }
        };
        new Thread(r).start();
    }


    @Override
    public void showHouseAds() {

        // Does nothing without a global resolver; bm stays null until a getHouseAds run has
        // downloaded an image.
        if(pIGlobalResolver != null){
            if(bm != null){
                pIGlobalResolver.setWebImage(bitmapToPixmap(bm));
            }else{
                pIGlobalResolver.globalMessage("badimageads");
            }
        }

    }

    public Pixmap bitmapToPixmap(Bitmap bitmap ) {
        byte[] bytes;
        int size;

        // The size is only the stream's starting capacity, for example 40000 bytes for a 200 by
        // 100 bitmap, and it grows by half whenever compress returns false. PNG ignores the
        // quality argument 0, and Pixmap decodes the encoded bytes.
        size = bitmap.getWidth() * bitmap.getHeight() * 2;
        do
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream( size );
            if( bitmap.compress( Bitmap.CompressFormat.PNG, 0, baos ) )
            {
                bytes = baos.toByteArray();
                break;
            }
            size = 3 * size / 2;
        } while( true );

        return new Pixmap(bytes, 0, bytes.length);
    }

}
