/*
 * Shows mask thumbnails in a grid and, when one is tapped, builds a GPUImage filter group from
 * that mask's settings and sets it on either the gallery image or the camera preview. Each time a
 * view holder is created, the mask definitions in def.json are parsed again into
 * CommonUtilities.arrayList and a new AppPrefs is stored in a static field. Thumbnails come from
 * CommonUtilities.prArrayList, and the same adapter position indexes both lists. A tap shows a
 * progress dialog, waits one second, then starts an AsyncTask whose onPostExecute does all the
 * work on the main thread: it may add a zero-saturation filter, strips the stored preference text
 * from a Base64 gradient asset and decodes it, scales the image's alpha by the mask's opacity,
 * wraps it in the blend filter named by the mask's effect, and applies the group. The context,
 * mode, dialog and prefs are static, so the most recently constructed adapter supplies them to
 * every instance and to the static task.
 */
package com.dranetra.photoeditor.Adaptor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dranetra.photoeditor.Activity.CameraDemoActivity;
import com.dranetra.photoeditor.Activity.galary;
import com.dranetra.photoeditor.Encription.AppPrefs;
import com.dranetra.photoeditor.Encription.CommonUtilities;
import com.dranetra.photoeditor.Modal.themeBeen;
import com.dranetra.photoeditor.R;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no list of its own: the item count and each thumbnail come from the shared static
 * CommonUtilities.prArrayList, and the mask settings come from CommonUtilities.arrayList.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {
    /**
     * Static so that the static methods and the static task can reach it; each constructor call
     * replaces it for every instance.
     */
    static Context mContext;

    /**
     * Target selector read by the task when it applies the group; set by the constructor and
     * shared by all instances.
     */
    static String mode;

    /**
     * Holds the mask entry being parsed in startDecodingLatestCurveData; after parsing it keeps
     * the last entry in the array.
     */
    JSONObject jsonObject;

    /**
     * The one dialog shown during masking; showProgress replaces it on every call, and
     * dismissProgress closes whichever dialog it refers to when its delayed runnable fires.
     */
    private static ProgressDialog progress;

    /**
     * Assigned only in the MyViewHolder constructor, and read by readFileAsBase64String, so at
     * least one holder must exist before a gradient asset is read.
     */
    static AppPrefs appPrefs;


    /**
     * Because both fields are static, creating a second adapter also changes the context and mode
     * seen by the first.
     */
    public Adapter(Context context, String s) {

        // Assigning through this still writes the class-wide static field.
        this.mContext = context;
        mode = s;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // passed only so the layout params are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_single, parent, false);

        // Creating the holder also parses def.json again (see MyViewHolder).
        return new MyViewHolder(itemView);
    }

    /**
     * The thumbnail is decoded from assets synchronously on every bind, on the main thread.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The thumbnail asset path is built as dirName/prName relative to the assets root.
        holder.Sicon.setImageBitmap
                (getBitmapFromAssets(CommonUtilities.prArrayList.get(position).getDirName()+"/"+CommonUtilities.prArrayList.get(position).getPrName()));

        // The tag stores the bound position so the click handler can read it when the click
        // happens; binding a recycled holder overwrites it with the new position.
        holder.Sicon.setTag(position);
        // A new listener is set on each bind; it reads the tag instead of capturing position.
        holder.Sicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was set as an Integer, so toString then parseInt recovers it, e.g. 3
                // becomes "3" and then 3.
                int pos = Integer.parseInt(v.getTag().toString());
                try {
                    // Returns at once; the filter is applied about a second later by the delayed
                    // task.
                    doMasking(pos);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the shared static list, so bound positions, and the positions passed
        // to doMasking, run from 0 to size minus 1.
        return CommonUtilities.prArrayList.size();
    }

    /**
     * A non-static inner class, so its constructor can call the adapter's instance method
     * startDecodingLatestCurveData.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Sicon is the cell's image view; it shows the thumbnail, carries the position tag and
         * receives the click.
         */
        public ImageView Sicon;


        public MyViewHolder(View view) {
            super(view);
            // Replaces the static prefs on each holder creation; readFileAsBase64String depends on
            // this having run at least once.
            appPrefs=new AppPrefs(mContext);
            Sicon = view.findViewById(R.id.grid_single_img);
            // Runs once per created holder, not once per bind, so the mask list is cleared and
            // rebuilt several times while the grid first fills.
            startDecodingLatestCurveData();
        }
    }


    /**
     * Decodes an image from a path relative to the assets root; a failure to open the asset is
     * only logged.
     */
    public Bitmap getBitmapFromAssets(String filepath) {

        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        // On failure istr stays null and is still handed to decodeStream; the null check below
        // skips the close in that case.
        try {
            istr = assetManager.open(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The stream is read fully into the bitmap before it is closed below.
        final Bitmap bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /* Reads an asset and strips the stored key text from it */
    public static String readFileAsBase64String(String Path)
    {
        // json stays null if the asset cannot be opened or read.
        String json = null;
        try {
            InputStream is =mContext.getAssets().open(Path);
            // available() is taken as the whole asset size and a single read fills the buffer; the
            // bytes are then decoded as UTF-8 text.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Trimming keeps surrounding whitespace in the stored preference out of the pattern.
        String co = appPrefs.getText().trim();
        // replaceAll treats the stored text as a regular expression and removes every match; the
        // remainder is the Base64 text that the task decodes into the gradient image.
        return json.replaceAll(co, "");
    }


    /**
     * Returns def.json from the assets root as a UTF-8 string, or null when it cannot be opened or
     * read.
     */
    public String loadJSONFromAsset()
    {
        String json = null;
        try
        {
            InputStream is=mContext.getAssets().open("def.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
            // A null result makes parsing fail inside the outer try of
            // startDecodingLatestCurveData, where the exception is logged and the list stays
            // empty.
            return null;
        }
        return json;
    }


    /**
     * Rebuilds CommonUtilities.arrayList from the "Masks" array in def.json, creating one
     * themeBeen per entry in file order.
     */
    public void startDecodingLatestCurveData()
    {
        try
        {
            // Clearing first means that a failure later in parsing leaves the list empty or partly
            // filled, never holding entries from an earlier run.
            if (CommonUtilities.arrayList.size()>0)
            {
                CommonUtilities.arrayList.clear();
            }

            // The whole file is parsed at once; malformed JSON throws into the outer catch.
            JSONObject jsonObject = new JSONObject(loadJSONFromAsset());
            // getJSONArray throws if "Masks" is missing or is not an array, which leaves the list
            // empty.
            JSONArray j = jsonObject.getJSONArray("Masks");

            for (int i = 0; i < j.length(); i++)
            {
                // Kept in the instance field rather than a local; each loop pass overwrites it.
                this.jsonObject=j.getJSONObject(i);
                // Starts with all four values null. Each key is read in its own try, so a missing
                // key leaves only that value null and the entry is still added.
                themeBeen tempObject=new themeBeen(null, null, null, null);
                try
                {
                    tempObject.setMaskName(this.jsonObject.getString("MaskName"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    tempObject.setGrayScale(this.jsonObject.getString("GrayScale"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                try
                {
                    tempObject.setEffect(this.jsonObject.getString("Effect"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                try
                {
                    tempObject.setOpacity(this.jsonObject.getString("Opacity"));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // Entries are appended in array order, so index i here is the position that a tap
                // on thumbnail i passes to doMasking.
                CommonUtilities.arrayList.add(tempObject);
            }
            // Logs the final count at error level under the tag "Size : ".
            Log.e("Size : ",""+ CommonUtilities.arrayList.size());

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


     /* Apply the selected mask after a short delay */

    public static void doMasking(final int PipId) throws IOException
    {
        try
        {
            // The dialog is shown at once on the calling thread, before the delay starts.
            showProgress();

            // Handler() binds to the calling thread's Looper, so the runnable later runs on that
            // same thread, which for a click is the main thread.
            Handler handler = new Handler();
            // The task starts 1000 ms later; until then only the dialog is visible.
            handler.postDelayed(new Runnable() {
                public void run()
                {
                    try
                    {
                        // A new task is created for each tap, with the tapped position captured in
                        // the final PipId.
                        new finalGPUAssignAsyncTask(PipId).execute();

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                    }
                }
            }, 1000);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


     /* Final assign Filter*/

     public static class finalGPUAssignAsyncTask extends AsyncTask<Void,Void,Void>
     {
         /**
          * Index into CommonUtilities.arrayList, chosen by the tap.
          */
         int position=0;
         /**
          * Set in onPostExecute; position must be below arrayList.size(), because that get call is
          * not inside any try.
          */
         themeBeen currentBean;

         public finalGPUAssignAsyncTask(int posi) {
             position=posi;
         }

         @Override
         protected void onPreExecute() {
             super.onPreExecute();
         }

         /**
          * No background work is done; the task only serves to run onPostExecute afterwards.
          */
         @Override
         protected Void doInBackground(Void... params) {
             return null;
         }

         /**
          * Runs on the main thread, and all asset reading, decoding and filter building happen
          * here.
          */
         @Override
         protected void onPostExecute(Void aVoid) {
             super.onPostExecute(aVoid);

             // A fresh group replaces the shared static one on every tap, so filters from an
             // earlier mask are not carried over.
             CommonUtilities.filterGroup = new GPUImageFilterGroup();
             currentBean=CommonUtilities.arrayList.get(position);

             // Records whether any filter branch was entered; the group is set on a target only
             // when it is true.
             boolean flag=false;
             try
             {
                 // An exact, case-sensitive match on "ON". A null value throws into the empty
                 // catch, so grayscale is skipped.
                 if (currentBean.getGrayScale().equals("ON"))
                 {
                     flag=true;
                     // Saturation 0.0 removes all colour. It is added first, and the group applies
                     // its filters in the order they were added, so any blend below works on the
                     // grayscale image.
                     GPUImageSaturationFilter grayscaleFilter= new GPUImageSaturationFilter(0.0f);
                     CommonUtilities.filterGroup.addFilter(grayscaleFilter);
                 }
             }
             catch (Exception ex)
             {

             }

             try
             {
                 // Every effect branch compares the same getEffect() value with one exact,
                 // case-sensitive name, so at most one blend filter is added per tap, and an
                 // unknown name adds none.
                 if (currentBean.getEffect().equals("Color"))
                 {

                     // flag is set before any asset work, so if decoding throws later in this
                     // block, the group is still applied, holding only the grayscale filter if one
                     // was added.
                     flag = true;

                     // The asset path is gradients/<MaskName>.txt; its text is stripped by
                     // readFileAsBase64String and then Base64-decoded into image bytes.
                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     // ARGB_8888 keeps an alpha channel for adjustOpacity to scale.
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageColorBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageColorBlendFilter();

                     // Opacity is a percentage string; a value that is not an integer throws
                     // NumberFormatException into the empty catch, and no blend filter is added.
                     int op = Integer.parseInt(currentBean.getOpacity());
                     // Converts a percentage to 0-255 with integer maths, multiplying first: 50
                     // gives 12750 / 100 = 127, 100 gives 255 and 0 gives 0. Dividing 255 by 100
                     // first would give 2 and lose the scale.
                     op = op * 255/100;
                     // The returned bitmap has each pixel's alpha scaled by op/255.
                     Bitmap bmp = adjustOpacity(incomingImage, op);

                     // The faded gradient becomes the blend filter's second image.
                     overScreenOverlayFilter.setBitmap(bmp);

                     // Added after any grayscale filter, so it is the last filter in the group.
                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }
             catch (Exception ex)
             {

             }

             try
             {
                 // Same steps as the Color branch; only the blend class differs.
                 if (currentBean.getEffect().equals("Difference"))
                 {
                     flag=true;

                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageDifferenceBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageDifferenceBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);

                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);

                 }
             }

             catch (Exception ex)
             {

             }

             try
             {
                 // "ColorBurn" has no space, while "Color Dodge", "Hard Light" and "Linear Burn"
                 // do; Effect values in def.json must use these exact spellings.
                 if (currentBean.getEffect().equals("ColorBurn"))
                 {
                     flag=true;

                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageColorBurnBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageColorBurnBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);

                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);

                 }
             }

             catch (Exception ex)
             {

             }

             try
             {
                 // Contains a space, so an Effect of "ColorDodge" would match no branch and add
                 // nothing.
                 if (currentBean.getEffect().equals("Color Dodge"))
                 {
                     flag=true;
                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageColorDodgeBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageColorDodgeBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }

             catch (Exception ex)
             {

             }


             try
             {
                 // Darken, like each branch below, repeats the decode, opacity scaling and
                 // setBitmap steps with its own blend class.
                 if (currentBean.getEffect().equals("Darken"))
                 {
                     flag=true;
                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageDarkenBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageDarkenBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }

             catch (Exception ex)
             {

             }


             try
             {
                 if (currentBean.getEffect().equals("Dissolve"))
                 {

                     flag=true;

                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageDissolveBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageDissolveBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }

             catch (Exception ex)
             {

             }

             try
             {
                 if (currentBean.getEffect().equals("Exclusion"))
                 {

                     flag=true;

                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageExclusionBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageExclusionBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }

             catch (Exception ex)
             {

             }


             try
             {
                 // Capital L here, while the Soft light branch below uses a lower-case l.
                 if (currentBean.getEffect().equals("Hard Light"))
                 {

                     flag=true;
                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageHardLightBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageHardLightBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);



                 }
             }

             catch (Exception ex)
             {

             }

             try
             {
                 if (currentBean.getEffect().equals("Lighten"))
                 {

                     flag=true;
                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageLightenBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageLightenBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);

                 }

             }

             catch (Exception ex)
             {

             }

             try
             {
                 // Matches only the exact string "Add"; the comparison is never case-folded.
                 if (currentBean.getEffect().equals("Add"))
                 {

                     flag=true;

                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageAddBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageAddBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }

             catch (Exception ex)
             {

             }

             try
             {

                 if (currentBean.getEffect().equals("Divide"))
                 {
                     flag=true;

                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageDivideBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageDivideBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }

             catch (Exception ex)
             {

             }

             try
             {

                 if (currentBean.getEffect().equals("Multiply"))
                 {
                     flag=true;

                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageMultiplyBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageMultiplyBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);


                 }
             }

             catch (Exception ex)
             {

             }

             try
             {
                 if (currentBean.getEffect().equals("Overlay"))
                 {
                     flag=true;

                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageOverlayBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageOverlayBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);


                 }
             }

             catch (Exception ex)
             {

             }

             try
             {
                 // The first "Color" block has already set flag and added the colour blend, so
                 // a "Color" mask does not get it a second time here.
                 if (currentBean.getEffect().equals("Color") && !flag)
                 {

                     flag = true;

                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageColorBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageColorBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }
             catch (Exception ex)
             {

             }

             try
             {

                 // The Hue, Saturation and Luminosity blends each take the same faded gradient as
                 // their second image.
                 if (currentBean.getEffect().equals("Hue"))
                 {

                     flag=true;

                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageHueBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageHueBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }

             catch (Exception ex)
             {

             }

             try
             {
                 if (currentBean.getEffect().equals("Saturation"))
                 {
                     flag=true;
                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageSaturationBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageSaturationBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }
             catch (Exception ex)
             {

             }

             try
             {

                 if (currentBean.getEffect().equals("Luminosity"))
                 {
                     flag=true;
                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageLuminosityBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageLuminosityBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);

                 }
             }

             catch (Exception ex)
             {

             }

             try
             {
                 if (currentBean.getEffect().equals("Linear Burn"))
                 {
                     flag=true;
                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageLinearBurnBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageLinearBurnBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }

             catch (Exception ex)
             {

             }

             try
             {
                 // Lower-case "light", unlike "Hard Light"; "Soft Light" in def.json would match
                 // no branch.
                 if (currentBean.getEffect().equals("Soft light"))
                 {
                     flag=true;
                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageSoftLightBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageSoftLightBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);

                 }
             }

             catch (Exception ex)
             {

             }


             try
             {
                 // The last branch; after it, flag decides whether the built group is applied.
                 if (currentBean.getEffect().equals("Subtract"))
                 {

                     flag=true;
                     byte[] data = Base64.decode(readFileAsBase64String("gradients/"+currentBean.getMaskName()+".txt"), Base64.DEFAULT);
                     BitmapFactory.Options opts = new BitmapFactory.Options();
                     opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                     Bitmap incomingImage = BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                     GPUImageSubtractBlendFilter overScreenOverlayFilter;
                     overScreenOverlayFilter = new GPUImageSubtractBlendFilter();

                     int op = Integer.parseInt(currentBean.getOpacity());
                     op = op * 255/100;
                     Bitmap bmp = adjustOpacity(incomingImage, op);
                     overScreenOverlayFilter.setBitmap(bmp);

                     CommonUtilities.filterGroup.addFilter(overScreenOverlayFilter);
                 }
             }

             catch (Exception ex)
             {

             }



             // When no branch matched, the target keeps its current filter, even though the static
             // filterGroup has already been replaced by an empty group above.
             if (flag)
             {
                 try
                 {
                     // Set whenever a filter is about to be applied, before the gallery or camera
                     // target is chosen.
                     galary.adjustflag="gradient";

                     // The static mode from the most recently constructed Adapter decides the
                     // target. "G" means the gallery image, and any other value, including null,
                     // means the camera preview.
                     if ("G".equals(mode))
                     {
                         galary.gpuimage.setFilter(CommonUtilities.filterGroup);
                     }

                     else
                     {
                         CameraDemoActivity.gpuimage_camera.setFilter(CommonUtilities.filterGroup);
                     }

                 }
                 catch (Exception ex)
                 {
                     ex.printStackTrace();
                 }
             }

             // Reached whether or not a filter was applied; the dialog closes one second after
             // this call.
             dismissProgress();
         }
     }

    /**
     * Multiplies every pixel's alpha by opacity/255. A mutable input is changed in place and
     * returned; an immutable one is copied to a mutable ARGB_8888 bitmap, and that copy is changed
     * and returned, leaving the input as it was.
     */
    public static Bitmap adjustOpacity(Bitmap bitmap, int opacity)
    {

        Bitmap mutableBitmap = bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        // Keeps only the low 8 bits as the alpha byte, with RGB zero: 127 gives 0x7F000000, 255
        // gives 0xFF000000, and 300 wraps to 44, giving 0x2C000000.
        int colour = (opacity & 0xFF) << 24;
        // DST_IN keeps the existing pixels and multiplies their alpha by the drawn colour's alpha,
        // ignoring its RGB: an opaque pixel drawn over with alpha 127 ends with alpha 127, and an
        // alpha of 0 makes the whole bitmap transparent.
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }

     /* Progress*/

    public static void showProgress()
    {
        // Creates a new dialog with the static context on every call, replacing any earlier
        // reference.
        progress=new ProgressDialog(mContext);
        progress.setMessage("Please Wait ...");
        progress.setIndeterminate(false);
        // Cannot be cancelled by back or by touching outside, so it stays up until dismissProgress
        // runs.
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    /**
     * Posts the dismissal one second later on the calling thread's Looper; any exception from
     * dismiss, including one when no dialog was ever created, is ignored.
     */
    public static void dismissProgress()
    {
        try
        {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    try
                    {
                        // Dismisses whichever dialog progress refers to at that moment, which may
                        // be a newer one if another tap replaced it during the delay.
                        progress.dismiss();
                    }
                    catch (Exception ex)
                    {

                    }
                }
            }, 1000);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }


}
